package com.brilavex.service;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cheque number and its label in step with what the user types.
 */
class ChequeNumberTextWatcher implements TextWatcher {

	final ChequeStatus parent;

	ChequeNumberTextWatcher(ChequeStatus parent) {
		this.parent = parent;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		ChequeStatus.chequeNumber = s.toString();
		ChequeStatus.chequeNumLabel.setText(ChequeStatus.labelTwo.getText() + ":" + ChequeStatus.chequeNumber);
	}
}
