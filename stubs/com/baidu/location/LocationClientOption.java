/*
 * 百度定位 SDK 的替身（无仓库提供）：只有本应用调用的成员。
 */
package com.baidu.location;

/**
 * 定位参数
 */
public class LocationClientOption
{
	/**
	 * 定位模式(替身只用Android的最后已知位置)
	 */
	public enum LocationMode
	{
		/**
		 * The real enum also has Battery_Saving and Device_Sensors.
		 */
		Hight_Accuracy
	}

	boolean isNeedAddress;
	int scanSpan;

	public void setLocationMode(LocationMode mode)
	{
	}

	/**
	 * 坐标类型(替身返回Android的坐标，不转换)
	 */
	public void setCoorType(String coorType)
	{
	}

	public void setIsNeedAddress(boolean isNeedAddress)
	{
		this.isNeedAddress = isNeedAddress;
	}

	/**
	 * 定位间隔(毫秒)，小于1000只定位一次
	 */
	public void setScanSpan(int scanSpan)
	{
		this.scanSpan = scanSpan;
	}

	public void setProdName(String prodName)
	{
	}
}
