/*
 * ShareSDK 一键分享的替身（无仓库提供）：转交 Android 的分享面板
 * (ACTION_SEND 选择器，标题为主题，文字和链接为正文)。只有本应用调用的成员。
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.content.Intent;

/**
 * 一键分享
 */
public class OnekeyShare
{
	private String title;
	private String text;
	private String url;

	public void disableSSOWhenAuthorize()
	{
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * The title URL, image, site and install URLs are ignored here, while the real OnekeyShare
	 * sends them with the share.
	 */
	public void setTitleUrl(String titleUrl)
	{
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public void setInstallUrl(String installUrl)
	{
	}

	public void setImageUrl(String imageUrl)
	{
	}

	public void setUrl(String url)
	{
		this.url = url;
	}

	public void setSite(String site)
	{
	}

	public void setSiteUrl(String siteUrl)
	{
	}

	/**
	 * 打开系统分享面板
	 */
	public void show(Context context)
	{
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
		context.startActivity(Intent.createChooser(send, title));
	}
}
