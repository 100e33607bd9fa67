/*
 * Handles the cancel choice of an SSL error dialog. It cancels the pending load through the error
 * handler and then finishes the hosting activity.
 */
package com.brilavex.service;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class GoibiboSslCancelListener
	implements DialogInterface.OnClickListener
{
	final Goibibo.SslAwareWebViewClient owner;
	final SslErrorHandler handler;

	GoibiboSslCancelListener(Goibibo.SslAwareWebViewClient owner, SslErrorHandler handler)
	{
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.handler.cancel();
            owner.goibibo.activity.finish();
	}
}
