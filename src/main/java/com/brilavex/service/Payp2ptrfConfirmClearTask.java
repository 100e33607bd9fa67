/*
 * Empties the static OTP text field of the p2p confirm screen when run.
 */
package com.brilavex.service;

class Payp2ptrfConfirmClearTask
	implements Runnable
{
	final Payp2ptrfConfirm confirm;

	Payp2ptrfConfirmClearTask(Payp2ptrfConfirm confirm)
	{
		this.confirm = confirm;
	}

	@Override
	public void run()
	{
		Payp2ptrfConfirm.otpText.setText("");
	}
}
