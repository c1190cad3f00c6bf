/*
 * Covers picking from the gallery, taking a photo, cropping, the image viewer, and opening a file
 * by type. A fake media provider supplies the file paths. Results are checked through the page
 * callback or the next started intent.
 */
package com.branelix.qiaobao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branelix.qiaobao.common.BitmapHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 图库、拍照、截图、看大图、打开文件(14, 17, 18, 23, 24)
 */
public class PictureTest extends AppTest
{
	/**
	 * 系统媒体库：按DATA列给出图片路径，记下扫描的文件
	 */
	public static class Media extends ContentProvider
	{
		/**
		 * Must be set before the app queries the provider, because every query returns this one
		 * path.
		 */
		static String path;
		static String scanned;

		public boolean onCreate()
		{
			return true;
		}

		/**
		 * Ignores the URI and selection and always returns one DATA row.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order)
		{
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public Bundle call(String method, String arg, Bundle extras)
		{
			// The tests treat this argument as the file path the camera is to write.
			scanned = arg;
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/2"));
			return out;
		}

		public String getType(Uri uri)
		{
			return null;
		}

		public Uri insert(Uri uri, ContentValues values)
		{
			return null;
		}

		public int delete(Uri uri, String selection, String[] args)
		{
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args)
		{
			return 0;
		}
	}

	/**
	 * Writes a blank PNG of the given size and returns its path.
	 */
	static String picture(File file, int width, int height) throws IOException
	{
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	/**
	 * 页面收到的图片的宽x高
	 */
	String uploaded()
	{
		String url = page();
		assertTrue(url, url.startsWith("javascript:uploadPhotoforboewen('file://"));
		Bitmap bitmap = BitmapFactory.decodeFile(url.replaceAll(".*'file://(.*)'.*", "$1"));
		return bitmap.getWidth() + "x" + bitmap.getHeight();
	}

	@Test
	public void galleryPictureIsShrunk() throws IOException
	{
		// The provider is registered under "media" before start, so every media query from the app
		// reaches it.
		Robolectric.setupContentProvider(Media.class, "media");
		start();
		Media.path = picture(new File(activity.getCacheDir(), "g.png"), 1000, 3000);
		seller.getLocalImageForChatOnAndroid();
		idle();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// 1000x3000 scaled to fit 640x960 gives 0.32, which produces 320x960.
		assertEquals("320x960", uploaded());
	}

	@Test
	public void cameraPhotoIsShrunkAndDeleted() throws IOException
	{
		Robolectric.setupContentProvider(Media.class, "media");
		start();
		seller.getCameraForChatOnAndroid();
		idle();
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		// Writes the "camera" output to the path the app passed to the provider, before the result
		// comes back.
		picture(new File(Media.scanned), 2000, 1000);
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		// 2000x1000 scaled by min(0.32, 0.96) = 0.32 gives 640x320. The full-size photo must then
		// be deleted.
		assertEquals("640x320", uploaded());
		assertFalse(new File(Media.scanned).exists());
	}

	@Test
	public void smallPictureKeepsItsSize() throws IOException
	{
		File dest = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s.jpg");
		// 300x200 already fits inside 640x960, so the scale stays 1 and the width stays 300.
		BitmapHelper.compressBitmapIn(picture(new File(dest.getParent(), "s.png"), 300, 200), dest.getPath(), 640, 960);
		assertEquals(300, BitmapFactory.decodeFile(dest.getPath()).getWidth());
	}

	@Test
	public void cropResultReachesPage()
	{
		start();
		seller.cutPicOnAndroid("file:///sdcard/a.jpg");
		idle();
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK, new Intent());
		// The crop result is reported to the page as a fixed relative path.
		assertEquals("javascript:uploadPhotoforCom('sdcard/temp_icon.jpg');", page());
	}

	@Test
	public void viewerShowsChosenImageThenNext() throws Exception
	{
		start();
		String a = picture(new File(activity.getCacheDir(), "a.png"), 10, 20);
		String b = picture(new File(activity.getCacheDir(), "b.png"), 30, 40);
		// selectIndex "1" shows b first, which is 30 wide. A tap moves to index 2, and 2 % 2 = 0
		// shows a, which is 10 wide.
		seller.showBigImageOnAndroid("file://" + a + ";file://" + b, "1");
		idle();
		Activity viewer = Robolectric.buildActivity(ImageDetailActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get();
		ImageView image = (ImageView) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(30, shown(image, 30));
		image.performClick();
		assertEquals(10, shown(image, 10));
	}

	/**
	 * 等待后台载入的图片显示出来，返回其宽度
	 */
	static int shown(ImageView image, int width) throws InterruptedException
	{
		// Polls up to 300 times at 10 ms each, about 3 seconds, draining the looper each time so
		// the posted setImageBitmap can run. Returns -1 if no bitmap appears.
		int shown = -1;
		for (int i = 0; i < 300 && shown != width; i++) {
			Thread.sleep(10);
			idle();
			if (image.getDrawable() != null) {
				shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
			}
		}
		return shown;
	}

	@Test
	public void fileOpensByItsTypeOrToasts()
	{
		start();
		seller.openFileOnAndroid("file:///sdcard/a.pdf");
		idle();
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("file:///sdcard/a.pdf", view.getDataString());
		// Once activities are checked, a start that no installed app can handle fails, so the
		// second call must fall back to the toast.
		shadowOf(activity.getApplication()).checkActivities(true);
		seller.openFileOnAndroid("file:///sdcard/a.pdf");
		idle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("手机无可以打开文件的软件"));
	}
}
