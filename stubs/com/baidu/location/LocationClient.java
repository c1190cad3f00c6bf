/*
 * 百度定位 SDK 的替身（无仓库提供）：转交 Android 的 LocationManager（最后已知位置）
 * 和 Geocoder（地址），把结果交给监听器，每个定位间隔重复，直到 stop()。
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;

import java.io.IOException;
import java.util.List;

/**
 * 定位客户端
 */
public class LocationClient implements Runnable
{
	private Context context;
	private Geocoder geocoder;
	private Handler handler = new Handler();
	private BDLocationListener listener;
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context)
	{
		this.context = context;
		geocoder = new Geocoder(context);
	}

	public void registerLocationListener(BDLocationListener listener)
	{
		this.listener = listener;
	}

	public void setLocOption(LocationClientOption option)
	{
		this.option = option;
	}

	public void start()
	{
		started = true;
		handler.post(this);
	}

	public void stop()
	{
		started = false;
		handler.removeCallbacks(this);
	}

	/**
	 * 定位一次
	 */
	@Override
	public void run()
	{
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only cached last-known fixes are read, so nothing is delivered until a provider already
		// holds one, while the real client actively requests a new fix.
		Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (location != null) {
			Address address = null;
			if (option.isNeedAddress) {
				try {
					List<Address> list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
					if (list != null && !list.isEmpty()) {
						address = list.get(0);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			listener.onReceiveLocation(new BDLocation(location, address));
		}
		if (started && option.scanSpan >= 1000) {
			handler.postDelayed(this, option.scanSpan);
		}
	}
}
