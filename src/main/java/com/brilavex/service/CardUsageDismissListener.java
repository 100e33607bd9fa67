package com.brilavex.service;

import android.content.DialogInterface;

/*This  class implements action for clicking OK in an alert dialog. It closes the activity*/
class CardUsageDismissListener implements DialogInterface.OnClickListener {

	final  CardUsage cardUsage;
	
	CardUsageDismissListener(CardUsage layoutContainer){
		this.cardUsage = layoutContainer;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The screen closes whichever dialog button was pressed.
		this.cardUsage.activity.finish();
	}

}
