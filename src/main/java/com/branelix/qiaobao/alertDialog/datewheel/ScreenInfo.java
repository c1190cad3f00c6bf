/*
 * Takes one snapshot of the default display's metrics from the activity's window manager when
 * constructed. It then reports the height in pixels from that snapshot, so later rotation or
 * resizing is not reflected.
 */
package com.branelix.qiaobao.alertDialog.datewheel;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class ScreenInfo
{
	private DisplayMetrics metric = new DisplayMetrics();

	public ScreenInfo(Activity activity)
	{
		activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
	}

	/**
	 * 屏幕高度(像素)
	 */
	public int getHeight()
	{
		return metric.heightPixels;
	}
}
