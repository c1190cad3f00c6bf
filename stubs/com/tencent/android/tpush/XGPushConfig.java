/*
 * 信鸽推送 SDK 的替身（无仓库提供）：只有本应用调用的成员。
 */
package com.tencent.android.tpush;

import android.content.Context;

/**
 * 推送配置
 */
public class XGPushConfig
{
	/**
	 * 调试日志开关(替身不记日志)
	 */
	public static void enableDebug(Context context, boolean debug)
	{
	}
}
