/*
 * Covers what MainActivity does on its own. These are launching the asset page and creating the
 * image folder, opening the guide on first run, adding a shortcut once, passing push broadcasts to
 * the page with escaping, the exit menu, and the back key.
 */
package com.branelix.qiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.branelix.qiaobao.loading.GuideViewActivity;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

/**
 * 启动及主窗体自身的工作(1-6)
 */
public class MainActivityTest extends AppTest
{
	@Test
	public void startLoadsPageWithBridge()
	{
		start();
		assertEquals("file:///android_asset/www/Qiaobao.html", shadowOf(webView()).getLastLoadedUrl());
		assertNotNull(seller);
		// Launch must create "localimage" under the app's external files directory.
		assertTrue(new File(activity.getExternalFilesDir(null), "localimage").isDirectory());
	}

	@Test
	public void guideOpensUntilItsButtonStoresVersion()
	{
		// The first launch opens the guide. Pressing its button stores the version, so the second
		// start opens nothing.
		Intent guide = shadowOf(start()).getNextStartedActivity();
		assertEquals(GuideViewActivity.class.getName(), guide.getComponent().getClassName());
		GuideViewActivity guideActivity = Robolectric.buildActivity(GuideViewActivity.class, guide).setup().get();
		guideActivity.findViewById(R.id.guide_start).performClick();
		assertTrue(guideActivity.isFinishing());
		assertNull(shadowOf(start()).getNextStartedActivity());
	}

	@Test
	public void shortcutIsMadeOnce()
	{
		start();
		// Two launches must still produce only one INSTALL_SHORTCUT broadcast.
		start();
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		int shortcuts = 0;
		for (Intent intent : sent) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				shortcuts++;
				assertEquals("Qiaobao", intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
			}
		}
		assertEquals(1, shortcuts);
	}

	@Test
	public void pushBroadcastsReachPageEscaped()
	{
		start();
		Intent intent = new Intent("com.android.test.receive.qiaobao");
		intent.putExtra("type", "1");
		intent.putExtra("data", "to'ken");
		activity.sendBroadcast(intent);
		// A single quote in the data reaches the page escaped as \', which keeps the javascript:
		// string closed.
		assertEquals("javascript:registerYunPushOK('to\\'ken');", page());
		intent.putExtra("type", "2");
		intent.putExtra("data", "a<b");
		activity.sendBroadcast(intent);
		// A '<' is sent as \x3c.
		assertEquals("javascript:yunPushContentBack('a\\x3cb');", page());
	}

	@Test
	public void exitItemConfirmsThenEnds()
	{
		start();
		activity.onCreateOptionsMenu(new RoboMenu(activity));
		// The selected item is created separately with the R.id.exit id, because the handler is
		// expected to act on that id.
		MenuItem exit = new RoboMenu(activity).add(0, R.id.exit, 0, "退出");
		activity.onOptionsItemSelected(exit);
		idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		click("确定");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backKeyIsConsumed()
	{
		start();
		// Returning true consumes the back key, so the activity keeps running.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(activity.isFinishing());
	}
}
