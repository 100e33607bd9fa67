/*
 * Puts the transfer confirm screen into its result state. It marks a new page, fills the grid from
 * confirmDetails, and leaves only the result layout visible among the four layouts.
 */
package com.brilavex.service;

class QPayp2atrfConfirmShowTask
	implements Runnable
{
	final QPayp2atrfConfirm confirm;

	QPayp2atrfConfirmShowTask(QPayp2atrfConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void run()
	{
		QPayp2atrfConfirm.newPage = true;
		QPayp2atrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(this.confirm.activity, QPayp2atrfConfirm.confirmDetails, QPayp2atrfConfirm.appContext));
		QPayp2atrfConfirm.confirmLayout.setVisibility(8);
		QPayp2atrfConfirm.tranPinLayout.setVisibility(8);
		QPayp2atrfConfirm.resultLayout.setVisibility(0);
		QPayp2atrfConfirm.transactionLayout.setVisibility(8);
	}
}
