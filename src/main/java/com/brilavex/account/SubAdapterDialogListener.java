/*
 * Listens for the Ok button of an alert from AccountsAdapter2; its click handler does nothing.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class SubAdapterDialogListener implements DialogInterface.OnClickListener
{
	final AccountsAdapter2 adapter;
    
    SubAdapterDialogListener(AccountsAdapter2 adapter2)
    {
   	 adapter = adapter2;
    }
    
    @Override
	public void onClick(DialogInterface dialog, int which)
    {
   	 	
    }
}
