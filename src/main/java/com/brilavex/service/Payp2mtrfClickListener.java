package com.brilavex.service;

import android.view.View;

// Builds the confirmation details, then forwards the click to Pview.
class Payp2mtrfClickListener implements View.OnClickListener {
	final Payp2mtrf screen;
	
	Payp2mtrfClickListener(Payp2mtrf payp2mtrf) {
		screen = payp2mtrf;
	}
	@Override
	public void onClick(View v) {
		// Details must be built before Pview so that Pview works with the current field values.
		screen.buildConfirmDetails();
		screen.Pview(v); 
	}
}
