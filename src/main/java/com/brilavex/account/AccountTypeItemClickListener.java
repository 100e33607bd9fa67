/*
 * Item-click listener for the account grid in AccountsType; its handler is empty, so tapping a
 * cell outside the row buttons does nothing.
 */
package com.brilavex.account;

import android.view.View;
import android.widget.AdapterView;

class AccountTypeItemClickListener implements AdapterView.OnItemClickListener 
{
	final AccountsType accountTypes;
    
	AccountTypeItemClickListener(AccountsType accountsType) 
    {
   	 accountTypes = accountsType;
    }
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) 
	{
		
	}
}
