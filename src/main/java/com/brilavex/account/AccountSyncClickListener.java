/*
 * Starts the account sync on AccountsType, which runs SyncTask, when the sync button is tapped.
 */
package com.brilavex.account;

import android.view.View;

class AccountSyncClickListener implements View.OnClickListener
{
	final AccountsType accountsType;
    
	AccountSyncClickListener(AccountsType accountsType)
	{
    	this.accountsType = accountsType;
	}
	
	
	@Override
	public void onClick(View view)
	{
		this.accountsType.startSync();
	}
}
