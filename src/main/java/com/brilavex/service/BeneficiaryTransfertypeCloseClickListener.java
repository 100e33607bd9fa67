/*
 * Closes the BeneficiaryTransfertype screen when the view it is attached to is clicked, by calling
 * finish on that activity.
 */
package com.brilavex.service;

import android.view.View;

class BeneficiaryTransfertypeCloseClickListener implements View.OnClickListener 
{

	final BeneficiaryTransfertype transfertype;

	BeneficiaryTransfertypeCloseClickListener(BeneficiaryTransfertype BeneficiaryTransfertype){
		transfertype = BeneficiaryTransfertype;
	}

	public void onClick(View view)
	{
		transfertype.finish();
	}
}
