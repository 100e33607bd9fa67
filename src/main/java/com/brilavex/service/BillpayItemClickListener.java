/*
 * Opens BillpayDetails for a clicked biller row. The clicked view's tag must hold the row position
 * as text. That text is stored on the adapter, parsed back to an int, and used to pick the row map
 * whose biller fields become extras. A non-numeric tag throws NumberFormatException from onClick.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class BillpayItemClickListener implements View.OnClickListener {
    final BillerListAdapter screen;

	BillpayItemClickListener(BillerListAdapter cb1) {
		screen=cb1;
		
		
	}

	@Override
	public void onClick(View v) {
		 
		    screen.selectedBiller=v.getTag().toString();
		    screen.selectedPosition = Integer.parseInt(screen.selectedBiller);
		    HashMap<String,String> data= screen.items.get(screen.selectedPosition);
		    
		    Intent nextScreen = new  Intent(screen.context,BillpayDetails.class);
			  nextScreen.putExtra("TITLE","View Details");
			  nextScreen.putExtra("SHORT_NAME",data.get("BILLER_SHORT_NAME"));
			  nextScreen.putExtra("BILLER_NAME",data.get("BILLS_SERVICE_NAME"));
			  nextScreen.putExtra("STATUS",data.get("BILLER_STATUS"));
			  nextScreen.putExtra("VALUE_DTL",data.get("BILLS_AUTHENTICATORS_DETAILS"));
			  nextScreen.putExtra("LABEL_DTL",data.get("BILLS_DISPLAY_LABEL"));
			  screen.activity.startActivity(nextScreen);
			  
		    
		     
		    


	}
}
