/*
 * Requests the statement for the row whose button was tapped in AccountsAdapter2, adding a deposit
 * option for DEP rows.
 */
package com.brilavex.account;

import android.view.View;

import java.util.HashMap;

class SubAccountTranClickListener implements View.OnClickListener 
{
	final AccountsAdapter2 adapter;
    
    SubAccountTranClickListener(AccountsAdapter2 adapter2)
    {
   	 adapter = adapter2;
    }
    
    @Override
    public void onClick(View paramView)
    {
   	  int pos= Integer.parseInt(paramView.getTag().toString());
   	  
   	  HashMap<String, String> hashmap = (HashMap<String, String>) ((adapter.items).get(pos));
   	  
   	  String paraZ =  hashmap.get("ACNTS_INTERNAL_ACNUM");
   	  // "~TRAN" is appended so the group and the TRAN kind travel together, for example
   	  // "DEP~TRAN".
   	  String paraX =  hashmap.get("ACC_LINK")+"~TRAN";
   	  
   	  String paraY =  hashmap.get("ACNT_TYPE");
   	  String paraOne = hashmap.get("ACC_LINK");
   	  String optionVal="";
   	  // deposits: order 15 is a fixed deposit, others recurring
   	  if(paraOne.equalsIgnoreCase("DEP"))
   	  {
   		  // DEP rows must carry ORDER; the match compares strings, so "15" matches but "015" does
   		  // not.
   		  String order = ((String) hashmap.get("ORDER")).toString();
   		  if(order.equalsIgnoreCase("15"))
   		  {
   			  optionVal="FD";
   		  }
   		  else
   		  {
   			  optionVal="RD";
   		  }
   	  }
   	  

   	  
   	  // Rows outside DEP pass an empty option value.
   	  adapter.loadTransactions(paraZ, paraX, paraY, optionVal);
    }
}
