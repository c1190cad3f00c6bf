/*
 * Shrinks an image file in proportion to fit inside a maximum width and height, never enlarging
 * it, and writes the result as JPEG at quality 80.
 */
package com.branelix.qiaobao.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具
 */
public class BitmapHelper
{
	/**
	 * 把图片按比例缩小到指定宽高以内，存为JPEG
	 * @param srcPath 原图
	 * @param destPath 保存路径
	 * @param maxWidth 最大宽度
	 * @param maxHeight 最大高度
	 */
	public static void compressBitmapIn(String srcPath, String destPath, int maxWidth, int maxHeight)
	{
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath);
		// A file that cannot be decoded returns without writing anything.
		if (bitmap == null) {
			return;
		}
		// Capping the scale at 1 prevents enlarging. For example, 1000x3000 inside 640x960 gives
		// min(0.64, 0.32) = 0.32, which produces 320x960.
		float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
		Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
				Math.round(bitmap.getHeight() * scale), true);
		try {
			FileOutputStream out = new FileOutputStream(destPath);
			scaled.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
