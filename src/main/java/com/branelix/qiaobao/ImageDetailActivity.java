/*
 * Shows one image at a time, full screen, from the semicolon-separated "imageList" extra, starting
 * at the position given as a string in "selectIndex". Each tap moves index forward and calls
 * showImage. showImage reads the current entry on a new thread and passes the decoded bitmap back
 * to the UI thread to display.
 */
package com.branelix.qiaobao;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

/**
 * 查看大图：依次显示图片列表，点击显示下一张
 */
public class ImageDetailActivity extends Activity
{
	/**
	 * 图片地址(file://或http(s)://)
	 */
	private String[] images;
	/**
	 * 当前图片
	 */
	private int index;
	private ImageView imageView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Splitting on ';' means no single address may contain a semicolon.
		images = getIntent().getStringExtra("imageList").split(";");
		// A missing or non-numeric "selectIndex" makes parseInt throw here, before any view
		// exists.
		index = Integer.parseInt(getIntent().getStringExtra("selectIndex"));
		imageView = new ImageView(this);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index++;
				showImage();
			}
		});
		setContentView(imageView);
		showImage();
	}

	/**
	 * 后台载入当前图片后显示
	 */
	private void showImage()
	{
		// index only grows, so the modulo wraps it: with two images, index 2 maps to 2 % 2 = 0 and
		// shows the first image again.
		final String url = images[index % images.length];
		new Thread() {
			public void run() {
				try {
					// Opening the URL blocks, which is why it runs on this worker thread rather
					// than the UI thread.
					InputStream in = new URL(url).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					// The view may only be changed on the UI thread, so the bitmap is handed back
					// through runOnUiThread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
