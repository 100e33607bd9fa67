/*
 * Finishes the MmidView activity when the view this listener is attached to is clicked.
 */
package com.brilavex.service;

import android.view.View;

class MmidViewCloseClickListener implements View.OnClickListener
{
	final MmidView mmidView;

	MmidViewCloseClickListener(MmidView MmidView){
		mmidView = MmidView;
	}

	public void onClick(View view)
	{
		mmidView.finish();
	}
}
