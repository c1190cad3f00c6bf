/*
 * Exercises push registration and message delivery, GPS location with reverse geocoding, the
 * address screen, and the share chooser, all through the bridge. Fake location and geocoder
 * results are fed into Robolectric shadows.
 */
package com.branelix.qiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branelix.qiaobao.map.MapActivity;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * 推送、定位、地图、分享(4, 19, 25-27)
 */
public class StandInTest extends AppTest
{
	@Test
	public void pushTokenAndMessageReachPage()
	{
		start();
		seller.registerYunPushOnAndroid();
		// The registration token reaches the page as 32 lowercase hex characters.
		assertTrue(page().matches("javascript:registerYunPushOK\\('[0-9a-f]{32}'\\);"));
		Intent message = new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE");
		// A push-message broadcast addressed to this package, carrying a "content" extra, must
		// reach the page through yunPushContentBack.
		activity.sendBroadcast(message.setPackage(activity.getPackageName()).putExtra("content", "你好"));
		assertEquals("javascript:yunPushContentBack('你好');", page());
	}

	@Test
	public void locationReachesPageOnceFound()
	{
		start();
		seller.getGpsLocationOnAndroid();
		// With no fix yet, the call sends nothing, and the page is still the start page.
		assertEquals("file:///android_asset/www/Qiaobao.html", page());
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(22.5);
		location.setLongitude(113.9);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
		Address address = new Address(Locale.CHINA);
		address.setAddressLine(0, "广东省深圳市南山区科技园");
		address.setAdminArea("广东省");
		address.setLocality("深圳市");
		// Reaches the activity's location client by field name to put a canned reverse-geocoding
		// result in its geocoder.
		Object client = ReflectionHelpers.getField(activity, "mLocationClient");
		shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Arrays.asList(address));
		// Runs the main looper 20 seconds ahead so the client can pick up the location it was
		// given.
		ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
		seller.getGpsLocationOnAndroid();
		// Sends the province, then the city, then the address line with those two prefixes
		// removed: "广东省深圳市南山区科技园" becomes "南山区科技园".
		assertEquals("javascript:getGpsLocationBack('广东省;深圳市;南山区科技园');", page());
	}

	@Test
	public void locationShowsOnlyWhenComplete()
	{
		start();
		// An empty latitude counts as incomplete and gives a toast instead of the map screen.
		seller.showLocationOnAndroid("科技园", "", "113.9");
		idle();
		assertEquals("地址信息不完整，无法显示地图，请稍后重试", ShadowToast.getTextOfLatestToast());
		seller.showLocationOnAndroid("科技园", "22.5", "113.9");
		idle();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
		MapActivity screen = Robolectric.buildActivity(MapActivity.class, map).setup().get();
		String text = ((TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
		// No own position is supplied here, so it shows as 0.0, 0.0.
		assertTrue(text, text.contains("科技园") && text.contains("22.5, 113.9") && text.contains("0.0, 0.0"));
	}

	@Test
	public void shareOpensChooser()
	{
		start();
		seller.showShareOnAndroid();
		idle();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("分享", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The share intent carries a fixed subject and text.
		assertEquals("推荐给你一个好用的应用 http://share.example/app", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
