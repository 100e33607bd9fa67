/*
 * Calls buildConfirmDetails and then Pview on the transfer screen, in that order, with the tapped
 * view.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2mtrfResetClick
	implements View.OnClickListener
{
	final QPayp2mtrf payp2mtrf;

	QPayp2mtrfResetClick(QPayp2mtrf payp2mtrf)
	{
		this.payp2mtrf = payp2mtrf;
	}

	@Override
	public void onClick(View view)
	{
		this.payp2mtrf.buildConfirmDetails();
		this.payp2mtrf.Pview(view);
	}
}
