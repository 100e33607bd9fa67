/*
 * Puts the p2p confirm screen into its result state. It marks a new page, fills the grid from
 * confirmDetails, and leaves only the result layout visible among the four layouts.
 */
package com.brilavex.service;

class Payp2ptrfConfirmShowTask
	implements Runnable
{
	final Payp2ptrfConfirm confirm;

	Payp2ptrfConfirmShowTask(Payp2ptrfConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void run()
	{
		Payp2ptrfConfirm.newPage = true;
		Payp2ptrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(this.confirm.activity, Payp2ptrfConfirm.confirmDetails, Payp2ptrfConfirm.appContext));
		Payp2ptrfConfirm.confirmLayout.setVisibility(8);
		Payp2ptrfConfirm.tranPinLayout.setVisibility(8);
		Payp2ptrfConfirm.resultLayout.setVisibility(0);
		Payp2ptrfConfirm.transactionLayout.setVisibility(8);
	}
}
