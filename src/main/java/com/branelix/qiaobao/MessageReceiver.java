/*
 * Forwards a push intent as an in-app "com.android.test.receive.qiaobao" broadcast. A "token"
 * extra is sent as type "1" with the token as data; otherwise type "2" is sent with the "content"
 * extra.
 */
package com.branelix.qiaobao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送接收器：把注册token(type 1)和推送消息(type 2)转发给主窗体
 */
public class MessageReceiver extends BroadcastReceiver
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String token = intent.getStringExtra("token");
		Intent i = new Intent("com.android.test.receive.qiaobao");
		// setPackage keeps the forwarded broadcast inside this app.
		i.setPackage(context.getPackageName());
		i.putExtra("type", token != null ? "1" : "2");
		i.putExtra("data", token != null ? token : intent.getStringExtra("content"));
		context.sendBroadcast(i);
	}
}
