/*
 * Click handler that asks for confirmation before email registration, passing the clicked view on
 * to showConfirmDialog.
 */
package com.brilavex.service;

import android.view.View;

class EmailRegisterConfirmListener implements View.OnClickListener
{
	final EmailRegister emailRegister;
	EmailRegisterConfirmListener(EmailRegister m)
	{
		emailRegister = m;
	}
	public void onClick(View v)
	{
		emailRegister.showConfirmDialog("Do you want to continue with email Registration ?", v);
	}

}
