/*
 * On a click, reads an index from the view's tag, copies the matching BillpayAdd remark into the
 * shared static errorMessage, and posts BillpayAddSelectRunnable to the UI thread to show it.
 */
package com.brilavex.service;

import android.view.View;

class BillpayAddItemClickListener implements View.OnClickListener
{

	final BillpayAdd billpayAdd;
	
	BillpayAddItemClickListener(BillpayAdd layoutContainer)
	{
		this.billpayAdd = layoutContainer;
	}
	@Override
	public void onClick(View view) {
		// A missing tag, a non-numeric tag or an out-of-range index throws, and the exception is
		// swallowed, so the click does nothing.
		try{
		String indexString = view.getTag().toString();
		if(indexString!=null)
		{
		int index = Integer.parseInt(indexString);
		BillpayAdd.errorMessage = this.billpayAdd.remarks[index];
		this.billpayAdd.activity.runOnUiThread(new BillpayAddSelectRunnable(this));
		}
		}
		catch(Exception e)
		{
			
		}
	}

}
