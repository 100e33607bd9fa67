/*
 * Editor-action listener that moves focus to the shared DepositFixed.daysEditText when the
 * keyboard's Next or Done action fires.
 */
package com.brilavex.service;

import android.view.KeyEvent;
import android.widget.TextView;

class DepositFixedDoneActionListener implements TextView.OnEditorActionListener {

	final DepositFixed depositFixed;
	
	DepositFixedDoneActionListener(DepositFixed layoutContainer)
	{
		this.depositFixed = layoutContainer;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 5 and 6 are EditorInfo.IME_ACTION_NEXT and IME_ACTION_DONE; returning true consumes the
		// action.
		if ((actionId == 5) || (actionId == 6)) {
			DepositFixed.daysEditText.requestFocus();

			return true;
		}
		return false;
	}
	

}
