/*
 * Closes this transfer screen by finishing the activity when the back button is tapped.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2mtrfBackClick
	implements View.OnClickListener
{
	final QPayp2mtrf payp2mtrf;

	QPayp2mtrfBackClick(QPayp2mtrf payp2mtrf)
	{
		this.payp2mtrf = payp2mtrf;
	}

	@Override
	public void onClick(View view)
	{
		this.payp2mtrf.finish();
	}
}
