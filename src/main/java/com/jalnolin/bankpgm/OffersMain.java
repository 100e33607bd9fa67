/*
 * Activity that shows an offer page in a WebView. The URL comes from the URL extra of the
 * launching intent, which OffersItemClickListener sets, and a progress bar stays visible until a
 * page finishes loading. Links open in the same view. A certificate error opens a dialog that
 * can't be dismissed; its single button uses OffersSslCancelListener to cancel the load and finish
 * the activity. If any step of setup throws, the exception is caught and the steps after it are
 * skipped.
 */
package com.jalnolin.bankpgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

public class OffersMain extends DefaultActivity {
	static ContentValues  contentValues2       =  new ContentValues();

	public Context appContext6;
	public Activity activity;
	public ProgressBar progressBar;

	/**
	 * Static, so all instances share one value; each onCreate overwrites it with the new intent's
	 * URL.
	 */
	public static String pageUrl;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{

			super.onCreate(savedInstanceState);
			setContentView(R.layout.offer_main);

			appContext6 = this.getApplicationContext();
			activity = this;
			Intent  intent =getIntent();
			// The intent must carry extras with a URL entry; otherwise the exception skips the
			// remaining setup, so no client is set and no page loads.
			pageUrl = intent.getExtras().getString("URL");
			progressBar = (ProgressBar)findViewById(R.id.progressBar);
			progressBar.setMax(100);
			progressBar.setProgress(0);
			final WebView w = (WebView)findViewById(R.id.webview);
			w.getSettings().setJavaScriptEnabled(true);
			w.getSettings().setAllowFileAccess(false);
			w.getSettings().setAllowContentAccess(false);
			w.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			// The per-URL file access settings exist only from API 16, which is why they are
			// behind the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				w.getSettings().setAllowFileAccessFromFileURLs(true);
				w.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
			w.setWebViewClient(new SslWebViewClient());
			w.loadUrl(pageUrl);
		}
		catch (Exception e)
		{
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
	}
	public class SslWebViewClient extends WebViewClient {

		// Enclosing activity, used by the dialog listeners
		final OffersMain outer = OffersMain.this;

		@Override
		public void onPageFinished(WebView webView, String s) {
			super.onPageFinished(webView, s);
			// After this call the bar stays hidden; nothing here makes it visible again for later
			// pages.
			progressBar.setVisibility(View.GONE);
		}
		@Override
		public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
			super.onPageStarted(webView, s, bitmap);
		}

		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

			// Built on the activity, not the application context, because a dialog needs an
			// activity window.
			final AlertDialog builder = new AlertDialog.Builder(activity).create();
			final String message;
			// The message depends only on the primary error. For example, SSL_EXPIRED gives
			// "Certificate has expired. The page cannot be opened.", and any code not listed gets
			// "Certificate error." instead.
			switch (error.getPrimaryError()) {
				case SslError.SSL_NOTYETVALID:
					message = "Certificate is not yet valid.";
					break;
				case SslError.SSL_EXPIRED:
					message = "Certificate has expired.";
					break;
				case SslError.SSL_UNTRUSTED:
					message = "Certificate is untrusted.";
					break;
				case SslError.SSL_IDMISMATCH:
					message = "Certificate ID is mismatched.";
					break;
				default:
					message = "Certificate error.";
					break;
			}
			final String fMessage = message+" The page cannot be opened.";
			builder.setTitle("SSL Certificate Error");
			builder.setMessage(fMessage);
			builder.setIcon(R.mipmap.ic_action_warning_dark);
			// Because the dialog can't be cancelled, back can't dismiss it; OK is the only way
			// out, and it ends the activity.
			builder.setCancelable(false);
			builder.setButton("OK", new OffersSslCancelListener(this,handler));
			builder.show();
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading here and returning true keeps every navigation inside this WebView instead
			// of passing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

}
