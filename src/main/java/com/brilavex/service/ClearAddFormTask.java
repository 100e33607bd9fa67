/*
 * Runnable that resets BillpayAdd's dynamic form: it hides the description and field containers,
 * then nulls the static label, input, spinner, extra-input and info-icon holders so a later build
 * starts empty.
 */
package com.brilavex.service;

import android.view.View;

class ClearAddFormTask implements Runnable {
	final BillpayAccountSelectListener billpayAccountSelectListener;

	ClearAddFormTask(BillpayAccountSelectListener billpayAccountSelectListener) {
		this.billpayAccountSelectListener = billpayAccountSelectListener;
	}

	@Override
	public void run() {
		
		BillpayAdd.descriptionLayout.setVisibility(View.GONE);    			
		BillpayAdd.fieldContainer.setVisibility(View.GONE);
		
		BillpayAdd.labelViews  =  null;
    	BillpayAdd.inputFields =  null;
    	BillpayAdd.spinnerFields = null;
    	BillpayAdd.extraInputs = null;
    	BillpayAdd.infoIcons = null;
	}
}
