/*
 * Shows a web page inside the app: onCreate reads the "URL" extra, sets up a WebView with
 * JavaScript on and file and content access off, and loads the page. The inner client keeps every
 * followed link inside the same WebView and hides the progress bar once a page finishes loading.
 * Any exception during setup is swallowed, so a missing extra leaves the screen partly built with
 * nothing loaded.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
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

public class Goibibo extends DefaultActivity {

    public Context context;
    public Activity activity;
    static ContentValues contentValues16 = new ContentValues();
    public ProgressBar progressBar;
    /**
     * Static, so the last URL opened is shared by every instance of this screen until another one
     * overwrites it.
     */
    public static String url;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.goibibo_main);
            context = getApplicationContext();
            activity = this;
            url = getIntent().getExtras().getString("URL");
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            WebView myWebView = (WebView) findViewById(R.id.webview);
            myWebView.getSettings().setJavaScriptEnabled(true);
            myWebView.getSettings().setAllowFileAccess(false);
            myWebView.getSettings().setAllowContentAccess(false);
            myWebView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
            // These two setters exist only from API level 16 on, so older devices skip them.
            if (Build.VERSION.SDK_INT >= 16) {
                myWebView.getSettings().setAllowFileAccessFromFileURLs(true);
                myWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            myWebView.setWebViewClient(new SslAwareWebViewClient());
            myWebView.loadUrl(url);
        } catch (Exception e) {

        }
    }

    public class SslAwareWebViewClient extends WebViewClient {
        final Goibibo goibibo = Goibibo.this;

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar is hidden after the first page finishes, and nothing in this class makes it
            // visible again, so later navigations show no progress.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap fav) {
            super.onPageStarted(view, url, fav);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
            // Defers to the base WebViewClient, whose default response to a certificate error is
            // to cancel the load.
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL in this view and returning true keeps navigation inside the WebView
            // instead of handing the link to another app.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
