/*
 * Displays the page named by the URL intent extra in a WebView with JavaScript enabled and file
 * and content access turned off. FaqWebViewClient keeps every followed link inside the same
 * WebView and hides the progress bar once a page finishes. It turns a certificate error into a
 * non-cancelable dialog whose text depends on the error type. The dialog's OK button gets a
 * FaqSslCancelListener holding the SslErrorHandler, so that listener decides how the failed load
 * continues.
 */
package com.jalnolin.bankpgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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

public class FAQMain extends DefaultActivity {
    public Activity activity;
    static ContentValues values = new ContentValues();
    public Context appContext3;
	/**
	 * Static, so each launch overwrites it; a missing extra throws and the catch skips loading.
	 */
	static public String url;
    public ProgressBar progressBar;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	try{
    		super.onCreate(savedInstanceState);
    		setContentView(R.layout.offer_main);
    		
    		appContext3= this.getApplicationContext();
    		activity = this;
    		url = getIntent().getExtras().getString("URL");

    		progressBar = (ProgressBar) findViewById(R.id.progressBar);
    		// Set to a 0 to 100 scale. It stays at 0 until onPageFinished hides it.
    		progressBar.setMax(100);
    		progressBar.setProgress(0);
            
			WebView webView = (WebView) findViewById(R.id.webview);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAllowFileAccess(false);
			webView.getSettings().setAllowContentAccess(false);
			webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
			
			// These two settings exist only from API 16 (JELLY_BEAN), hence the version check.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			webView.getSettings().setAllowFileAccessFromFileURLs(true);
			webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
			}
			
			// Must be set before loadUrl so the first page already goes through this client.
			webView.setWebViewClient(new FaqWebViewClient());
			webView.loadUrl(url);
    	}catch (Exception e){
    	}
    } 
    
	@Override 
	protected void onResume() {
	    super.onResume();
	}

	public class FaqWebViewClient extends WebViewClient implements DialogInterface.OnClickListener {
		final FAQMain outer = FAQMain.this;
		@Override
		public void onClick(DialogInterface dialog, int which) {
			
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Hidden after the first finished page; onPageStarted does not show it again for later
			// pages.
			progressBar.setVisibility(View.GONE);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView viewer, String url){
					// Loading the URL here and returning true keeps every link inside this WebView
					// instead of handing it to another app.
					viewer.loadUrl(url);
					return true;
	    }

	@Override
	public void onReceivedSslError(WebView view,
			SslErrorHandler handler, SslError error) {
		// Built on the outer activity field, which onCreate sets before any page loads.
		final AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
		int ssl_errorType = error.getPrimaryError() ;
          String message	    = "Certificate error.";
          // Any error type not listed here keeps the generic "Certificate error." text.
          switch (ssl_errorType)
          {
          case SslError.SSL_NOTYETVALID:
       	   message = "Certificate is not yet valid.";
       	   break;
          case SslError.SSL_EXPIRED:
       	   message = "Certificate has expired.";
       	   break;
          case SslError.SSL_IDMISMATCH :
       	   message = "Certificate ID is mismatched.";
       	   break;
          case SslError.SSL_UNTRUSTED: 
       	   message = "Certificate is untrusted.";
       	   break;
          }
          alertDialog.setTitle("SSL Certificate Error");
          alertDialog.setMessage(message);
          alertDialog.setIcon(R.mipmap.ic_action_warning_dark);
          alertDialog.setCancelable(false);
          // The handler is passed to the button's listener, so the outcome of the failed load is
          // decided when OK is pressed.
          alertDialog.setButton("OK", new FaqSslCancelListener(this, handler));
          alertDialog.show();
		}
	}
}
