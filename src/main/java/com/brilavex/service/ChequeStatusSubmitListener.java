/*
 * Submit handler for the cheque status screen: it stores the typed cheque number in the static
 * field, shows it after labelTwo's text, gathers the confirm details, hands the click to Pview and
 * then hides the soft keyboard.
 */
package com.brilavex.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class ChequeStatusSubmitListener implements android.view.View.OnClickListener {

	final ChequeStatus parent;

	ChequeStatusSubmitListener(ChequeStatus parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {
		ChequeStatus.chequeNumber = ChequeStatus.chequeNumberField.getText().toString();

		// E.g. a label of "Cheque No" and input 123456 show "Cheque No:123456".
		ChequeStatus.chequeNumLabel.setText(ChequeStatus.labelTwo.getText() + ":"
				+ ChequeStatus.chequeNumber);

		parent.collectConfirmDetails();

		parent.Pview(view);

		InputMethodManager imm;
		imm = (InputMethodManager) parent.context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flag 2 is HIDE_NOT_ALWAYS, and the activity needs a focused view here to supply the
		// window token.
		imm.hideSoftInputFromWindow(parent.activity
				.getCurrentFocus().getWindowToken(), 2);
	}

}
