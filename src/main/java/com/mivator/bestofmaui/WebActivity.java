/*
 * Opens a full-window WebView on the URL in the intent's "link" extra and hides the progress bar
 * when a page finishes.
 */
package com.mivator.bestofmaui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * Shows the page of the "link" extra; links on it open here too.
 */
public class WebActivity extends Activity {

	WebView webView;
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.social_web);
		webView = (WebView) findViewById(R.id.webView);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				// The bar is only ever hidden, so it stays gone for later pages.
				progressBar.setVisibility(View.GONE);
			}
		});
		// The intent must carry extras; without them getExtras returns null and this line throws.
		webView.loadUrl(getIntent().getExtras().getString("link"));
	}
}
