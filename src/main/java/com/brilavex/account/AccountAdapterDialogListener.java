/*
 * Listens for the Ok button of the alert that AccountsAdapter.showError builds; its click handler
 * runs no code of its own.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class AccountAdapterDialogListener implements DialogInterface.OnClickListener
{
	/**
	 * Adapter whose alert this listener serves; onClick does not read it.
	 */
	final AccountsAdapter adapter;
    
    AccountAdapterDialogListener(AccountsAdapter adapter)
    {
   	 this.adapter = adapter;
    }
    
    @Override
	public void onClick(DialogInterface dialog, int which)
    {
   	 	
    }
}
