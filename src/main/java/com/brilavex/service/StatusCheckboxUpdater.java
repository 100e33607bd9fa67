/*
 * Works entirely on the CardUsage that owns the given LimitFetchTask. It copies the defaultLimit
 * string character by character into flag1 to flag5, and those stored flags, not the string, then
 * decide which box of each pair is checked.
 */
package com.brilavex.service;

// Splits the card's five-character Y/N flag string and checks the matching
// enabled or disabled option of each of the five option pairs.
class StatusCheckboxUpdater implements Runnable {

    StatusCheckboxUpdater(CardUsage.LimitFetchTask task) {
        this.task = task;
    }

	@Override
	public void run() {
		CardUsage cardUsage = task.this$0;
		// defaultLimit needs at least five characters; a shorter string throws partway through
		// these assignments, before any option is changed.
		cardUsage.flag1 = cardUsage.defaultLimit.substring(0, 1);
		cardUsage.flag2 = cardUsage.defaultLimit.substring(1, 2);
		cardUsage.flag3 = cardUsage.defaultLimit.substring(2, 3);
		cardUsage.flag4 = cardUsage.defaultLimit.substring(3, 4);
		cardUsage.flag5 = cardUsage.defaultLimit.substring(4, 5);

		// Flags map to pairs out of numeric order: flag1 and flag2 drive type4 and type5, and
		// flag3 to flag5 drive type1 to type3. Only Y or y enables, so "YNnyX" enables type4 and
		// type2 and disables the rest.
		if (cardUsage.flag1.equalsIgnoreCase("Y")) {
			cardUsage.type4Enable.setChecked(true);
			cardUsage.type4Disable.setChecked(false);
		} else {
			cardUsage.type4Enable.setChecked(false);
			cardUsage.type4Disable.setChecked(true);
		}
		if (cardUsage.flag2.equalsIgnoreCase("Y")) {
			cardUsage.type5Enable.setChecked(true);
			cardUsage.type5Disable.setChecked(false);
		} else {
			cardUsage.type5Enable.setChecked(false);
			cardUsage.type5Disable.setChecked(true);
		}
		if (cardUsage.flag3.equalsIgnoreCase("Y")) {
			cardUsage.type1Enable.setChecked(true);
			cardUsage.type1Disable.setChecked(false);
		} else {
			cardUsage.type1Enable.setChecked(false);
			cardUsage.type1Disable.setChecked(true);
		}
		if (cardUsage.flag4.equalsIgnoreCase("Y")) {
			cardUsage.type2Enable.setChecked(true);
			cardUsage.type2Disable.setChecked(false);
		} else {
			cardUsage.type2Enable.setChecked(false);
			cardUsage.type2Disable.setChecked(true);
		}
		if (cardUsage.flag5.equalsIgnoreCase("Y")) {
			cardUsage.type3Enable.setChecked(true);
			cardUsage.type3Disable.setChecked(false);
		} else {
			cardUsage.type3Enable.setChecked(false);
			cardUsage.type3Disable.setChecked(true);
		}
	}

	// Task whose enclosing CardUsage holds the flag string and the option views.
	final CardUsage.LimitFetchTask task;
}
