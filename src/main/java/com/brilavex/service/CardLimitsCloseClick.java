/*
 * Click handler that closes the card limits screen by finishing that activity.
 */
package com.brilavex.service;

import android.view.View;

class CardLimitsCloseClick implements View.OnClickListener {
	final CardLimits     limits;

    CardLimitsCloseClick(CardLimits limits) {
        this.limits = limits;
    }

	@Override
	public void onClick(View v) {
		limits.finish();
	}
}
