package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

/**
 * Limit type picked: 0 is the prompt, 1 ATM, 2 POS. A type shows the limit fields with its
 * maximum and fetches the card's current limit for it.
 */
class CardLimitsTypeSpinnerListener implements Spinner.OnItemSelectedListener {

	final CardLimits limits;

	CardLimitsTypeSpinnerListener(CardLimits limits) {
		this.limits = limits;
	}

	@Override
	public void onItemSelected(Spinner parent, View view, int position, long id) {
		int visibility = position == 0 ? View.GONE : View.VISIBLE;
		CardLimits.layout5.setVisibility(visibility);
		CardLimits.layout6.setVisibility(visibility);
		CardLimits.layout7.setVisibility(visibility);
		if (position == 0) {
			limits.msgType = "";
			return;
		}
		limits.msgType = position == 1 ? "01" : "02";
		CardLimits.maxLimitText.setText(position == 1 ? limits.maxLimit : limits.maxLimitPos);
		limits.fetchLimit(String.valueOf(CardLimits.debitCardText.getText()).trim() + "|" + limits.selectedAccount
				+ "|" + limits.msgType + "|" + limits.expiry);
	}
}
