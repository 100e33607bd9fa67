package com.brilavex.service;

import android.view.View;

/*This class implements click event for cancel button*/
class BeneficiaryAdditionCloseListener implements View.OnClickListener {

	/**
	 * Closing this listener's button only finishes the screen. Nothing is saved.
	 */
	final BeneficiaryAddition beneficiaryAddition;
	
	BeneficiaryAdditionCloseListener(BeneficiaryAddition layoutContainer)
	{
		this.beneficiaryAddition = layoutContainer;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		this.beneficiaryAddition.finish();

	}

}
