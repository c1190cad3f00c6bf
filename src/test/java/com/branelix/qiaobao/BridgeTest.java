/*
 * Calls the seller bridge methods directly and checks the visible effect of each. That effect is
 * the javascript: URL sent back, the next started intent, dialog or toast state, the clipboard, or
 * the activity finishing.
 */
package com.branelix.qiaobao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * seller桥接的调用(7-13, 15, 16)
 */
public class BridgeTest extends AppTest
{
	/**
	 * Each call removes one intent from the queue of started activities, so calls must match
	 * starts in order.
	 */
	Intent started()
	{
		idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void refreshPageGetsScreen()
	{
		start();
		seller.refreshPage();
		DisplayMetrics metric = activity.getResources().getDisplayMetrics();
		// The page receives the screen width in pixels and the scaled density, each quoted as a
		// string.
		assertEquals("javascript:refreshPage('" + metric.widthPixels + "','" + metric.scaledDensity + "');", page());
	}

	@Test
	public void callAndMessageOpen()
	{
		start();
		seller.callPhoneOnAndroid("10086");
		assertEquals("tel:10086", started().getDataString());
		seller.sendMsgOnAndroid("10086");
		assertEquals("smsto:10086", started().getDataString());
	}

	@Test
	public void loadingBoxOpensAndCloses()
	{
		start();
		seller.showLoadingOnAndroid();
		idle();
		Dialog box = ShadowDialog.getLatestDialog();
		assertTrue(box.isShowing());
		// hideLoadingOnAndroid must close the same dialog instance that showLoadingOnAndroid
		// opened.
		seller.hideLoadingOnAndroid();
		idle();
		assertFalse(box.isShowing());
		seller.showLoadingOnAndroid();
		// Showing a message also closes an open loading box before the toast appears.
		seller.showMessageOnAndroid("好");
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void updateDownloadsAndInstalls() throws Exception
	{
		// Port 0 lets the system choose a free port. The handler serves exactly three bytes, so
		// the written file can be compared byte for byte.
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/app.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				exchange.sendResponseHeaders(200, 3);
				exchange.getResponseBody().write(new byte[] { 1, 2, 3 });
				exchange.close();
			}
		});
		server.start();
		String url = "http://localhost:" + server.getAddress().getPort();
		start();
		// Removes the activity intent queued during start, so that activity starts from start do
		// not mix with the update flow's results.
		started();
		seller.updateAPKOnAndroid(url + "/app.apk");
		idle();
		Intent intent = shadowOf(activity).getNextStartedService();
		UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
		// onHandleIntent is called directly, so the download and the install start run
		// synchronously on the test thread.
		service.onHandleIntent(intent);
		Intent install = shadowOf(service).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The install intent's data path points at the saved file, which must hold the three
		// served bytes.
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		// The server has no handler for this path and answers with an error, so openStream throws
		// an IOException and no install activity is started.
		service.onHandleIntent(new Intent().putExtra("url", url + "/none.apk"));
		server.stop(0);
		assertNull(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void copyPutsTextOnClipboard()
	{
		start();
		seller.copyTextOnAndroid("文字");
		idle();
		assertEquals("文字", ((ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE)).getText().toString());
	}

	@Test
	public void openUrlShowsPage()
	{
		start();
		seller.openUrlOnAndroid("https://www.example.com/");
		WebActivity web = Robolectric.buildActivity(WebActivity.class, started()).setup().get();
		// The WebView is built in code, so it is found as the first child of the content frame.
		WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("https://www.example.com/", shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void exitEnds()
	{
		start();
		seller.exitAppOnAndroid();
		idle();
		assertTrue(activity.isFinishing());
	}
}
