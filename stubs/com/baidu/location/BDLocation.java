/*
 * 百度定位 SDK 的替身（无仓库提供）：位置来自 Android 的 Location，地址来自 Geocoder 的 Address。
 */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

/**
 * 定位结果
 */
public class BDLocation
{
	private double latitude;
	private double longitude;
	private String addrStr;
	private String province;
	private String city;

	BDLocation(Location location, Address address)
	{
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		if (address != null) {
			addrStr = address.getAddressLine(0);
			province = address.getAdminArea();
			city = address.getLocality();
		}
	}

	public double getLatitude()
	{
		return latitude;
	}

	public double getLongitude()
	{
		return longitude;
	}

	public String getAddrStr()
	{
		return addrStr;
	}

	public String getProvince()
	{
		return province;
	}

	public String getCity()
	{
		return city;
	}
}
