/*
 * Drives the confirm, action-sheet and date dialogs through the bridge, presses their buttons by
 * text, and checks the callback each one sends to the page.
 */
package com.branelix.qiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * 确认框、上拉框、日期框(20-22)
 */
public class DialogTest extends AppTest
{
	@Test
	public void confirmCallsBackAndCanBeMadeUncancelable()
	{
		start();
		// The fourth argument, "false", makes the dialog uncancelable, so the back press sent
		// below must leave it open.
		seller.showConfirmOnAndroid("删除？", "否", "是", "false", "p");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(dialog.isShowing());
		click("是");
		assertFalse(dialog.isShowing());
		// The second button, "是", is reported as '2', and the last argument 'p' is passed back
		// unchanged.
		assertEquals("javascript:showConfirmBack('2', 'p');", page());
	}

	@Test
	public void actionSheetGivesItemNumber()
	{
		start();
		// Items are numbered from 1, so "b" in "a;b;c" reports '2'.
		seller.showActionSheetOnAndroid("a;b;c", "true", "p");
		click("b");
		assertEquals("javascript:showActionSheetBack('2', 'p');", page());
	}

	@Test
	public void dateBoxReturnsGivenTime()
	{
		start();
		seller.showDateTimeOnAndroid("时间", "2030-05-06 07:08", "false");
		click("确定");
		assertEquals("javascript:showDateBack('2030-05-06 07:08');", page());
	}

	@Test
	public void dateBoxAfterNowStopsAtNow()
	{
		start();
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date());
		// An empty date starts the wheels at now, and "true" makes now the earliest allowed time.
		seller.showDateTimeOnAndroid("时间", "", "true");
		idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		for (int id : new int[] { R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min }) {
			((NumberPicker) dialog.findViewById(id)).setValue(0);
		}
		click("确定");
		String time = page().replaceAll(".*'(.*)'.*", "$1");
		// The fixed-width yyyy-MM-dd HH:mm format makes plain string comparison match time order.
		assertTrue(time + " before " + now, time.compareTo(now) >= 0);
	}
}
