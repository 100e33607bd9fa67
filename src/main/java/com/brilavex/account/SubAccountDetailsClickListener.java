/*
 * Opens AccountsDetailView for the row whose Details button was tapped in AccountsAdapter2.
 */
package com.brilavex.account;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class SubAccountDetailsClickListener implements View.OnClickListener 
{
	final AccountsAdapter2 adapter;
    
    SubAccountDetailsClickListener(AccountsAdapter2 adapter2)
    {
   	 adapter = adapter2;
    }
    
    @Override
    public void onClick(View paramView)
    {
	   	  // The tag holds the row index, parsed from its string form and used as an index into
	   	  // adapter.items.
	   	  int pos= Integer.parseInt(paramView.getTag().toString());
	   	  
	   	  HashMap<String, String> hashmap = (HashMap<String, String>) ((adapter.items).get(pos));
	   	  
	   	  String paraZ =  hashmap.get("ACNT_NUMBER");
	   	  String paraX =  hashmap.get("ACC_LINK");
	   	  String paraY =  hashmap.get("ACNT_TYPE");
	   	  
	   	  // ACCOUNT_TYPE receives the row's ACC_LINK group, and ACC_TYPE receives its ACNT_TYPE.
	   	  Intent intent= new Intent(adapter.context, AccountsDetailView.class);
	   	  intent.putExtra("ACCOUNT_NUMBER", paraZ);
	   	  intent.putExtra("ACCOUNT_TYPE", paraX);
	   	  intent.putExtra("ACC_TYPE", paraY);
	   	  
	   	  adapter.activity.startActivity(intent);
    }
}
