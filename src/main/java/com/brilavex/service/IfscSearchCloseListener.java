package com.brilavex.service;

import android.view.View;

/*This class implements click event for back button */
class IfscSearchCloseListener implements View.OnClickListener {

	/**
	 * Handles the back button by closing the IFSC search screen.
	 */
	final IfscSearchHelp ifscSearchHelp;
	
	IfscSearchCloseListener(IfscSearchHelp layoutContainer)
	{
		this.ifscSearchHelp = layoutContainer;
	}
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		this.ifscSearchHelp.finish();
	}

}
