/*
 * ShareSDK 的替身（无仓库提供）：只有本应用调用的成员。
 */
package cn.sharesdk.framework;

import android.content.Context;

/**
 * 分享SDK入口
 */
public class ShareSDK
{
	/**
	 * 初始化(替身交给系统分享，无需初始化)
	 */
	public static void initSDK(Context context)
	{
	}
}
