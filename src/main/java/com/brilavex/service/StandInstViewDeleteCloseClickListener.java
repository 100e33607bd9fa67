/*
 * Finishes the StandInstViewDelete screen when the attached view is clicked; the view argument is
 * not read.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;

class StandInstViewDeleteCloseClickListener implements OnClickListener {
	private final StandInstViewDelete xContext;
	
	StandInstViewDeleteCloseClickListener(StandInstViewDelete lastContext) {
		this.xContext = lastContext;
	}

	@Override
	public void onClick(View view) {
		xContext.finish();
	}
}
