/*
 * Wraps one WebView in a vertical LinearLayout, setting zoom, JavaScript, wide-viewport and
 * narrow-column layout at construction; callers reach the WebView through getWebView to load
 * pages.
 */
package com.renrelor.view;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

public class BrowserView extends LinearLayout{
	private WebView webView;

	public BrowserView(Context context) {
		super(context);
		setOrientation(LinearLayout.VERTICAL);
		this.webView = new WebView(context);
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(true);
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// The initial scale is a percentage, so pages open at 70% zoom.
		webView.setInitialScale(70);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		webView.setLayoutParams(layoutParams);
		webView.setKeepScreenOn(true);
		addView(webView);
		// The WebView fills this wrapper, while the wrapper spans its parent's width but only
		// wraps its content in height.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		setLayoutParams(params);
	}

	public WebView getWebView() {
		return webView;
	}

}
