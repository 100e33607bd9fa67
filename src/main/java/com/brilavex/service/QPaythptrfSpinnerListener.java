/*
 * On each from-account selection, splits the stored "account|balance" entry for that position. It
 * copies the account into a hidden field and shows the balance in a label, red when it starts with
 * "-" and dark blue otherwise.
 */
package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

class QPaythptrfSpinnerListener implements Spinner.OnItemSelectedListener {
	final QPaythptrf qPaythptrf;

	QPaythptrfSpinnerListener(QPaythptrf qPaythptrf) {
		this.qPaythptrf = qPaythptrf;
	}

	@Override
	public void onItemSelected(Spinner view, View item, int position, long id) {
		// Entries have the form "account|balance". An entry without a "|" has no tempStr[1] and
		// throws.
		String[] tempStr = ((String) qPaythptrf.accountNumberBalanceByIndex
				.get(String.valueOf(QPaythptrf.fromAccountSpinner.getSelectedItemPosition())
						.trim())).split("\\|", -1);
		// The -1 limit keeps a trailing empty field, so "123|" gives the balance "" instead of a
		// one-element array.
		QPaythptrf.hiddenFromAccountField.setText(tempStr[0]);
		// An empty balance leaves the label's previous colour in place, but the setText below
		// still clears its text.
		if ((tempStr[1] != null) && (!tempStr[1].equalsIgnoreCase(""))) {
			if (tempStr[1].substring(0, 1).equalsIgnoreCase("-")) {
				QPaythptrf.balanceAmountLabel.setTextColor(Color.rgb(202, 2, 30));
			} else {
				QPaythptrf.balanceAmountLabel.setTextColor(Color.rgb(1, 19, 126));
			}
		}
		QPaythptrf.balanceAmountLabel.setText(tempStr[1]);
	}
}
