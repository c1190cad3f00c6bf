/*
 * 百度定位 SDK 的替身（无仓库提供）：只有本应用调用的成员。
 */
package com.baidu.location;

/**
 * 定位结果监听
 */
public interface BDLocationListener
{
	void onReceiveLocation(BDLocation location);
}
