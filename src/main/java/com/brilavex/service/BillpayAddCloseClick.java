/*
 * Click handler that closes the bill payment add screen by finishing that activity.
 */
package com.brilavex.service;

import android.view.View;

class BillpayAddCloseClick implements View.OnClickListener {
	final BillpayAdd     add;

    BillpayAddCloseClick(BillpayAdd add) {
        this.add = add;
    }

	@Override
	public void onClick(View v) {
		add.finish();
	}
}
