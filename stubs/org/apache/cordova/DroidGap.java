/*
 * Apache Cordova 2.x 的替身（无仓库提供）：只有本应用调用的成员。
 */
package org.apache.cordova;

import android.app.Activity;

/**
 * 承载网页的窗体
 */
public class DroidGap extends Activity
{
	/**
	 * 显示网页的WebView
	 */
	protected CordovaWebView appView;

	/**
	 * 设置整数属性(如启动图片)，放入Intent供之后读取
	 */
	public void setIntegerProperty(String name, int value)
	{
		getIntent().putExtra(name, value);
	}

	/**
	 * 载入页面
	 */
	public void loadUrl(String url)
	{
		// Unlike DroidGap, a null appView is not initialized here.
		appView.loadUrl(url);
	}
}
