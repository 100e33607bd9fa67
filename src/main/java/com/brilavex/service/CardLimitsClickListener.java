/*
 * Click listener that forwards every click, with the clicked view, to the owning CardLimits
 * screen's Pview method.
 */
package com.brilavex.service;

import android.view.View;

class CardLimitsClickListener implements View.OnClickListener {
	final CardLimits cardLimits;

	CardLimitsClickListener(CardLimits cardlimits) {
		cardLimits = cardlimits;
	}

	@Override
	public void onClick(View view) {
		cardLimits.Pview(view);
	}
}
