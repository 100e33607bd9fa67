/*
 * Closes the TransactionHistDtls screen it was built with when the view it is attached to is
 * clicked.
 */
package com.brilavex.service;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
	CloseClickListener(TransactionHistDtls ar)
	{
		this.ar=ar;
	}

	@Override
	public void onClick(View arg0)
	{
		ar.finish();
	}

	final TransactionHistDtls ar;
	
}
