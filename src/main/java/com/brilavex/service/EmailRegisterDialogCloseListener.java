/*
 * Dialog button handler that ends the EmailRegister activity, whatever button index it receives.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class EmailRegisterDialogCloseListener implements android.content.DialogInterface.OnClickListener
{
	final EmailRegister emailRegister;
	EmailRegisterDialogCloseListener(EmailRegister m)
	{
		emailRegister = m;
	}
	public void onClick(DialogInterface dialog, int which) 
	{
		emailRegister.activity.finish();
	}

}
