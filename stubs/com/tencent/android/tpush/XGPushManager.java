/*
 * 信鸽推送 SDK 的替身（无仓库提供）：自己生成注册token，
 * 像推送SDK一样以广播交给本应用的接收器(action FEEDBACK，附加值token)；
 * 推送消息以 action PUSH_MESSAGE、附加值content 同样到达该接收器。
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

/**
 * 推送管理
 */
public class XGPushManager
{
	/**
	 * 注册推送，结果广播给本应用
	 */
	public static void registerPush(Context context)
	{
		Intent intent = new Intent("com.tencent.android.tpush.action.FEEDBACK");
		intent.setPackage(context.getPackageName());
		// Each call makes a new random token, unlike XG's server-issued token.
		intent.putExtra("token", UUID.randomUUID().toString().replace("-", ""));
		context.sendBroadcast(intent);
	}
}
