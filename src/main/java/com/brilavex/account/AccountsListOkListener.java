/*
 * Listens for the Ok button of an alert for AccountsList; its click handler does nothing.
 */
package com.brilavex.account;

import android.content.DialogInterface;

class AccountsListOkListener implements DialogInterface.OnClickListener 
{
	final AccountsList accountsList;

    AccountsListOkListener(AccountsList list) 
    {
   	 	accountsList = list;
    }

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		
	}
}
