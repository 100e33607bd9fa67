/*
 * Click handler that closes the EmailRegister screen by finishing it.
 */
package com.brilavex.service;

import android.view.View;

class EmailRegisterCloseListener implements View.OnClickListener
{
	final EmailRegister emailRegister;
	EmailRegisterCloseListener(EmailRegister m)
	{
		emailRegister = m;
	}
	public void onClick(View v)
	{
		emailRegister.finish();
	}

}
