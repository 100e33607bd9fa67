/*
 * Click handler that closes the QPayp2atrf screen by finishing it.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2atrfCloseListener implements View.OnClickListener
{
	final QPayp2atrf qPayp2atrf;
	QPayp2atrfCloseListener(QPayp2atrf m)
	{
		qPayp2atrf = m;
	}
	public void onClick(View v)
	{
		qPayp2atrf.finish();
	}

}
