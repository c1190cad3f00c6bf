/*
 * Base class for the Robolectric tests. start builds and sets up MainActivity the way a launch
 * would, runs the main looper 10 seconds ahead so delayed work fires, and fetches the object
 * registered as the "seller" JavaScript interface. The helper methods drain the main looper before
 * reading any result, because the code under test posts its work there.
 */
package com.branelix.qiaobao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * 测试基类：像启动器一样启动主窗体，取得seller桥接
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	MainActivity activity;
	MainActivity.SellerJavaScriptInterface seller;

	MainActivity start()
	{
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
		// This lookup works only while the page interface is registered under the name "seller".
		seller = (MainActivity.SellerJavaScriptInterface) shadowOf(webView()).getJavascriptInterface("seller");
		return activity;
	}

	WebView webView()
	{
		return (WebView) activity.findViewById(R.id.main_layout);
	}

	/**
	 * 页面最后收到的调用
	 */
	String page()
	{
		idle();
		// Calls into the page are loaded as javascript: URLs, so the last loaded URL is the most
		// recent call.
		return shadowOf(webView()).getLastLoadedUrl();
	}

	static void idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 点击最新对话框中文字为text的按钮
	 */
	static void click(String text)
	{
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ArrayList<View> views = new ArrayList<View>();
		dialog.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
		// Throws if no view carries the text; when several match, the first one is clicked.
		views.get(0).performClick();
		idle();
	}
}
