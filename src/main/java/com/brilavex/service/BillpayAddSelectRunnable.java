package com.brilavex.service;

/**
 * Shows the remark chosen in BillpayAdd in an alert that leaves the form.
 */
class BillpayAddSelectRunnable implements Runnable
{

	final BillpayAddItemClickListener clickListener;
	
	BillpayAddSelectRunnable(BillpayAddItemClickListener listener)
	{
		this.clickListener = listener;
	}
	
	@Override
	public void run() {
		
	// The message is read from the static field when the runnable runs, so a later click can
	// replace it before it is shown.
	this.clickListener.billpayAdd.showAlert(BillpayAdd.errorMessage);
	}
	
}
