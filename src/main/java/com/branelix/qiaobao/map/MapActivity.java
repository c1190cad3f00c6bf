/*
 * Shows the address, the target latitude and longitude, and the user's own position as plain text,
 * all taken from the intent extras.
 */
package com.branelix.qiaobao.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 显示地址及经纬度(无地图SDK，不画地图)
 */
public class MapActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent it = getIntent();
		TextView text = new TextView(this);
		text.setText(it.getStringExtra("address")
				+ "\n位置：" + it.getStringExtra("lat") + ", " + it.getStringExtra("lng")
				+ "\n我的位置：" + it.getDoubleExtra("loc_lat", 0) + ", " + it.getDoubleExtra("loc_lng", 0));
		setContentView(text);
	}
}
