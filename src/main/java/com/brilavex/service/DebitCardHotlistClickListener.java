package com.brilavex.service;

import android.view.View;

// Sets the request mode and builds the confirm details before handling the click
class DebitCardHotlistClickListener implements View.OnClickListener {

	final DebitCardHotlist hotlist;

	DebitCardHotlistClickListener(DebitCardHotlist hotlist) {
		this.hotlist=hotlist;
	}

	@Override
	public void onClick(View v) {
		hotlist.mode = "0";
		hotlist.buildConfirmDetails();
		hotlist.Pview(v);

	}

}
