/*
 * Finishes the AccountsType screen when its cancel button is tapped.
 */
package com.brilavex.account;

import android.view.View;

class CancelClickListener implements View.OnClickListener
{
	final AccountsType accountsType;
    
	CancelClickListener(AccountsType accountsType)
	{
    	this.accountsType = accountsType;
	}
	
	
	@Override
	public void onClick(View view)
	{
		this.accountsType.finish();
	}
}
