/*
 * Downloads the file named by the "url" extra into the app's files directory as update.apk, then
 * opens it with the system installer. IntentService runs onHandleIntent on a worker thread, one
 * intent at a time, so the blocking download is allowed here.
 */
package com.branelix.qiaobao;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载新版APK并交给系统安装
 */
public class UpdateService extends IntentService
{
	/**
	 * APK文件名
	 */
	private static final String APK_NAME = "update.apk";

	public UpdateService()
	{
		super("UpdateService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		try {
			InputStream in = new URL(intent.getStringExtra("url")).openStream();
			//安装程序需要读取该文件
			OutputStream out = openFileOutput(APK_NAME, MODE_WORLD_READABLE);
			byte[] buffer = new byte[8192];
			// Copies in 8 KB chunks until read reports end of stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			// Any I/O failure ends here, so no install screen is started.
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setDataAndType(Uri.fromFile(getFileStreamPath(APK_NAME)), "application/vnd.android.package-archive");
		// A service has no task of its own, so starting an activity from it needs NEW_TASK.
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(install);
	}
}
