/*
 * Click handler that rebuilds QPayp2utrf's confirm details first and then calls Pview with the
 * clicked view.
 */
package com.brilavex.service;

import android.view.View;

class QPayp2utrfRefreshListener implements View.OnClickListener {

	final QPayp2utrf qPayp2utrf;
	
	QPayp2utrfRefreshListener(QPayp2utrf layoutContainer)
	{
		this.qPayp2utrf = layoutContainer;
	}
	
	@Override
	public void onClick(View view) {
		this.qPayp2utrf.buildConfirmDetails();
		this.qPayp2utrf.Pview(view);
	}

}
