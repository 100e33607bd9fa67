/*
 * Moves focus to DepositFixed.monthsEditText on the keyboard's Next action; any other action
 * returns false so default handling applies.
 */
package com.brilavex.service;

import android.view.KeyEvent;
import android.widget.TextView;

class DepositFixedNextFieldListener implements TextView.OnEditorActionListener{

	final DepositFixed depositFixed;
	
	DepositFixedNextFieldListener(DepositFixed depositFixed)
	{
		this.depositFixed = depositFixed;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// 5 is EditorInfo.IME_ACTION_NEXT; Done (6) is not handled here.
		if (actionId == 5) {
			DepositFixed.monthsEditText.requestFocus();

			return true;
		}
		return false;
	}

}
