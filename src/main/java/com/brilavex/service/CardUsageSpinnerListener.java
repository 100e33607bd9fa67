/*
 * Reacts to a choice in a CardUsage account spinner by turning its five enable/disable radio
 * groups on or off and filling in the card details. Any position other than 0 enables the groups,
 * reads a pipe-separated record for that position from cardValueMap, and asks CardUsage.fetchLimit
 * for limits. Position 0 disables every group, clears the card text and resets each pair to its
 * Disable choice. The spinner, radio groups and card text are reached through static fields of
 * CardUsage, while the individual buttons come from the instance given to the constructor.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class CardUsageSpinnerListener implements Spinner.OnItemSelectedListener {
	
	final CardUsage cardUsage;
	
	CardUsageSpinnerListener(CardUsage usage) {
		this.cardUsage = usage;
	}
	@Override
	public void onItemSelected(Spinner spinner, View view, int item, long itemId) {
		// Position 0 counts as no account chosen, and the spinner's selected position decides the
		// branch, not the item argument.
		if (CardUsage.accountSpinner.getSelectedItemPosition() != 0) {
			// Only this branch sets trnType; the else branch clears msgType but leaves trnType as
			// it was.
			this.cardUsage.msgType = "06";
			this.cardUsage.trnType = "U";
			CardUsage.radioGroup1.setEnabled(true);
			this.cardUsage.type1Enable.setEnabled(true);
			this.cardUsage.type1Disable.setEnabled(true);
			CardUsage.radioGroup2.setEnabled(true);
			this.cardUsage.type2Enable.setEnabled(true);
			this.cardUsage.type2Disable.setEnabled(true);
			CardUsage.radioGroup3.setEnabled(true);
			this.cardUsage.type3Enable.setEnabled(true);
			this.cardUsage.type3Disable.setEnabled(true);
			CardUsage.radioGroup4.setEnabled(true);
			this.cardUsage.type4Enable.setEnabled(true);
			this.cardUsage.type4Disable.setEnabled(true);
			CardUsage.radioGroup5.setEnabled(true);
			this.cardUsage.type5Enable.setEnabled(true);
			this.cardUsage.type5Disable.setEnabled(true);
			// The map key is the position as text, so position 2 gives key "2", and the value is
			// split on '|'. Field 1 goes to the card text, field 2 to expiry, and fields 6 and 7
			// are the flags for groups 4 and 5. A record therefore needs at least eight fields, or
			// indexing throws.
			String[] type1Type = this.cardUsage.cardValueMap.get(String.valueOf(CardUsage.accountSpinner.getSelectedItemPosition()).trim()).split("\\|");
			CardUsage.debitCardText.setText(type1Type[1]);
			this.cardUsage.expiry = type1Type[2];
			this.cardUsage.type1Value = type1Type[6];
			this.cardUsage.type2Value = type1Type[7];
			// A flag of "N", in any case, disables group 4 after the blanket enable above; any
			// other value keeps it enabled.
			if (this.cardUsage.type1Value.equalsIgnoreCase("N")) {
				CardUsage.radioGroup4.setEnabled(false);
				this.cardUsage.type4Enable.setEnabled(false);
				this.cardUsage.type4Disable.setEnabled(false);
			}else if (!this.cardUsage.type1Value.equalsIgnoreCase("N")) {
				CardUsage.radioGroup4.setEnabled(true);
				this.cardUsage.type4Enable.setEnabled(true);
				this.cardUsage.type4Disable.setEnabled(true);
			} 
			// The same rule applies to group 5, driven by field 7.
			if (this.cardUsage.type2Value.equalsIgnoreCase("N")) {
				CardUsage.radioGroup5.setEnabled(false);
				this.cardUsage.type5Enable.setEnabled(false);
				this.cardUsage.type5Disable.setEnabled(false);
			} else if (!this.cardUsage.type2Value.equalsIgnoreCase("N")) {
				CardUsage.radioGroup5.setEnabled(true);
				this.cardUsage.type5Enable.setEnabled(true);
				this.cardUsage.type5Disable.setEnabled(true);
			} 
			// The limit request key joins the card text, the selected spinner item, the fixed code
			// 05 and the expiry with '|'. For example, card C, item A and expiry E give
			// "C|A|05|E".
			this.cardUsage.fetchLimit(CardUsage.debitCardText.getText() + "|" + CardUsage.accountSpinner.getSelectedItem() + "|05|" + this.cardUsage.expiry);
		} else {
			this.cardUsage.msgType = "";
			CardUsage.debitCardText.setText("");
			CardUsage.radioGroup1.setEnabled(false);
			this.cardUsage.type1Enable.setEnabled(false);
			this.cardUsage.type1Disable.setEnabled(false);
			CardUsage.radioGroup2.setEnabled(false);
			this.cardUsage.type2Enable.setEnabled(false);
			this.cardUsage.type2Disable.setEnabled(false);
			CardUsage.radioGroup3.setEnabled(false);
			this.cardUsage.type3Enable.setEnabled(false);
			this.cardUsage.type3Disable.setEnabled(false);
			CardUsage.radioGroup4.setEnabled(false);
			this.cardUsage.type4Enable.setEnabled(false);
			this.cardUsage.type4Disable.setEnabled(false);
			CardUsage.radioGroup5.setEnabled(false);
			this.cardUsage.type5Enable.setEnabled(false);
			this.cardUsage.type5Disable.setEnabled(false);
			// Besides being disabled, each pair is reset so that its Disable button is checked,
			// which leaves no choice from the previous account selected.
			this.cardUsage.type1Enable.setChecked(false);
			this.cardUsage.type1Disable.setChecked(true);
			this.cardUsage.type2Enable.setChecked(false);
			this.cardUsage.type2Disable.setChecked(true);
			this.cardUsage.type3Enable.setChecked(false);
			this.cardUsage.type3Disable.setChecked(true);
			this.cardUsage.type4Enable.setChecked(false);
			this.cardUsage.type4Disable.setChecked(true);
			this.cardUsage.type5Enable.setChecked(false);
			this.cardUsage.type5Disable.setChecked(true);
		} 
	}
}
