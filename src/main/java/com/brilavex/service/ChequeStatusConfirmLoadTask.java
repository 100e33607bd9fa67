/*
 * Switches the cheque status confirm screen to its result state: it flags a new request and fills
 * the grid from confirmDetails.
 */
package com.brilavex.service;

class ChequeStatusConfirmLoadTask
	implements Runnable
{
	final ChequeStatusConfirm confirm;

	ChequeStatusConfirmLoadTask(ChequeStatusConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void run()
	{
		ChequeStatusConfirm.isNewRequest = true;

		ChequeStatusConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(this.confirm.activity, ChequeStatusConfirm.confirmDetails, ChequeStatusConfirm.appContext));

		// 8 is View.GONE and 0 is View.VISIBLE, so only the result layout stays shown.
		ChequeStatusConfirm.confirmLayout.setVisibility(8);
		ChequeStatusConfirm.tranPinLayout.setVisibility(8);
		ChequeStatusConfirm.resultLayout.setVisibility(0);
	}
}
