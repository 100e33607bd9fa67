/*
 * Listens for the Ok button of the alert from AccountsType.showMessage; its click handler does
 * nothing.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class AccountsTypeDialogListener implements DialogInterface.OnClickListener 
{
	final AccountsType accountsType;
    
	AccountsTypeDialogListener(AccountsType accountsType) 
    {
   	 this.accountsType = accountsType;
    }
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}
}
