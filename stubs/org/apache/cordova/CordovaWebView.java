/*
 * Apache Cordova 2.x 的替身（无仓库提供）：只有本应用调用的成员。
 */
package org.apache.cordova;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Cordova的WebView
 */
public class CordovaWebView extends WebView
{
	public CordovaWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 载入页面(time为启动图片显示的毫秒数，替身不显示启动图片)
	 */
	public void loadUrl(String url, int time)
	{
		loadUrl(url);
	}
}
