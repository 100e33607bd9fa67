/*
 * UI task that switches AadharSeedingConfirm to its result view: it marks the request as
 * submitted, rebinds the static grid to confirmDetails and leaves only the result layout visible.
 */
package com.brilavex.service;

import android.view.View;

class AadharSeedingConfirmShowListRunnable implements Runnable
{
	final AadharSeedingConfirm aadharSeedingConfirm;
	AadharSeedingConfirmShowListRunnable(AadharSeedingConfirm m)
	{
		aadharSeedingConfirm = m;
	}
	/**
	 * It changes views, so it must run on the UI thread.
	 */
	public void run() 
	{
		AadharSeedingConfirm.submitted = true;
		AadharSeedingConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(aadharSeedingConfirm.activity, AadharSeedingConfirm.confirmDetails, AadharSeedingConfirm.appContext));
		AadharSeedingConfirm.confirmLayout.setVisibility(View.GONE);
		AadharSeedingConfirm.tranPinLayout.setVisibility(View.GONE);
		AadharSeedingConfirm.resultLayout.setVisibility(View.VISIBLE);
	}

}
