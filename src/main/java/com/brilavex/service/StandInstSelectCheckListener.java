/*
 * Checkbox handler that lets only one standing instruction row be checked at a time.
 * StandInstViewDelete.position serves as the checked-row count, and the chosen row's values are
 * copied into StandInstViewDelete's static fields.
 */
package com.brilavex.service;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;

import java.util.HashMap;

class StandInstSelectCheckListener implements OnClickListener {
	private final StandingInstructionAdapter xContext;
	
	StandInstSelectCheckListener(StandingInstructionAdapter lastContext) {
		this.xContext = lastContext;
	}
	
	@Override
	public void onClick(View view) {

		// A tag that is not an int, a view that is not a CheckBox, or an out-of-range index
		// throws, and the exception is swallowed.
		try { 

			int pos = Integer.parseInt(view.getTag().toString());
			CheckBox cb = (CheckBox) view;
			HashMap<String, String> itemData = xContext.items.get(pos);
			if(cb.isChecked()){
				// With no row checked, the count goes from 0 to 1 and the row is recorded.
				// Checking a second row raises it to 2, so it drops back to 1 and that box is
				// unchecked.
				StandInstViewDelete.position++;
				if(StandInstViewDelete.position > 1){
					StandInstViewDelete.position--;
					cb.setChecked(false);
					return;
				}
				StandInstViewDelete.lastDetail = itemData.get("DTL");
				StandInstViewDelete.siSlNum = itemData.get("SI");
				StandInstViewDelete.tranAmount = itemData.get("AMOUNT");
				StandInstViewDelete.acntNumber = itemData.get("DEBIT_ACNO");
				StandInstViewDelete.crAcNumber = itemData.get("CREDIT_ACNO");
				StandInstViewDelete.foreignCurrency = itemData.get("FREQ");
				StandInstViewDelete.endDate = itemData.get("END_DATE");
				xContext.fillDetailRows(itemData);
			}else {
				// Unchecking clears only lastDetail and siSlNum; the other copied fields keep
				// their values.
				if(StandInstViewDelete.position > 0){
					StandInstViewDelete.position--;
					StandInstViewDelete.lastDetail = "";
					StandInstViewDelete.siSlNum = "";
				}
			}	
		} catch (Exception e) {
		}
	}
}
