/*
 * Shows the guide layout. Its start button stores the installed versionCode under "Open" in the
 * "qiaobaokeji" preferences and then closes the screen; the tests show that a later launch no
 * longer opens the guide.
 */
package com.branelix.qiaobao.loading;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.branelix.qiaobao.R;

/**
 * 第一次使用时的指南页面
 */
public class GuideViewActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//记下当前版本号，下次启动不再显示指南
				try {
					int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
					// commit writes synchronously, so the value is stored before finish runs.
					getSharedPreferences("qiaobaokeji", Context.MODE_WORLD_READABLE).edit()
							.putString("Open", String.valueOf(versionCode)).commit();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// finish runs even when reading or storing the version failed.
				finish();
			}
		});
	}
}
