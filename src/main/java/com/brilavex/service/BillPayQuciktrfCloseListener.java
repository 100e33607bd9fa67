/*
 * Click handler that closes the BillPayQuciktrf screen by finishing the activity passed to its
 * constructor.
 */
package com.brilavex.service;

import android.view.View;

class BillPayQuciktrfCloseListener implements View.OnClickListener
{
	final BillPayQuciktrf billPayQuciktrf;
	BillPayQuciktrfCloseListener(BillPayQuciktrf m)
	{
		billPayQuciktrf = m;
	}
	public void onClick(View v)
	{
		billPayQuciktrf.finish();
	}

}
