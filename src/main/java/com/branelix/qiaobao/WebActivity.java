/*
 * Fills the screen with a code-built WebView that has JavaScript enabled and loads the page named
 * by the "url" extra. Links keep opening inside the same view.
 */
package com.branelix.qiaobao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示网页
 */
public class WebActivity extends Activity
{
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		webView.getSettings().setJavaScriptEnabled(true);
		//链接在本页打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
		setContentView(webView);
	}
}
