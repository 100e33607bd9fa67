/*
 * Dialog button handler that holds the view given at construction and passes it to
 * EmailRegister.Pview when the button is pressed.
 */
package com.brilavex.service;

import android.content.DialogInterface;
import android.view.View;

class EmailRegisterDialogViewListener implements android.content.DialogInterface.OnClickListener
{
	final EmailRegister emailRegister;
	final View view;
	EmailRegisterDialogViewListener(EmailRegister m, View v)
	{
		emailRegister = m;
		view = v;
	}
	public void onClick(DialogInterface dialog, int which) 
	{
		emailRegister.Pview(view);
	}

}
