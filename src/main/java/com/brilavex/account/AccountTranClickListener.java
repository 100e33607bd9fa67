/*
 * Requests the mini statement for the row whose statement button was tapped in AccountsAdapter.
 */
package com.brilavex.account;

import android.view.View;

import java.util.HashMap;

class AccountTranClickListener implements View.OnClickListener
{
	final AccountsAdapter adapter;
    
    AccountTranClickListener(AccountsAdapter adapter)
    {
   	 this.adapter = adapter;
    }
    
    @Override
	public void onClick(View paramView)
    {
   	  int pos= Integer.parseInt(paramView.getTag().toString());
   	  
   	  HashMap<String, String> hashmap = (HashMap<String, String>) ((adapter.rows).get(pos));
   	  
   	  String paraZ =  hashmap.get("ACNTS_INTERNAL_ACNUM");
   	  // TransacDetailsTask splits this on "~", so "LOAN" becomes "LOAN~TRAN", which selects
   	  // getTranDetails and not the loan repayment details.
   	  String paraX =  hashmap.get("ACC_LINK")+"~TRAN";
   	  String paraY =  hashmap.get("ACNT_TYPE");
   	  
   	  // No option value is passed for these rows.
   	  adapter.loadTransactions(paraZ, paraX, paraY, "");
    }
}
