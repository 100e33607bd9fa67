/*
 * Click handler that opens a DatePickerFragment for the schedule date field, seeded with the day,
 * month and year held on Paynefttrf, and fills the field with that date if it is still empty.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class PaynefttrfDatePickerListener implements
		android.view.View.OnClickListener {

	final Paynefttrf parent;

	PaynefttrfDatePickerListener(Paynefttrf parent) {
		super();
		this.parent = parent;
	}

	@Override
	public void onClick(View view) {

		Bundle bundle = new Bundle();
		bundle.putInt("set_day", parent.dayOfMonth2);
		bundle.putInt("set_month", parent.month2);
		bundle.putInt("set_year", parent.year2);
		androidx.fragment.app.Fragment datePicker = new DatePickerFragment(
				Paynefttrf.scheduleDateEdit);
		datePicker.setArguments(bundle);
		androidx.fragment.app.FragmentTransaction ft = parent.getSupportFragmentManager().beginTransaction();
		// The picker is added as a fragment tagged "date_picker" with no container view.
		ft.add(datePicker, "date_picker");
		ft.commit();

		if (Paynefttrf.scheduleDateEdit.getText().length() == 0) {
			// month2 is treated as zero-based, so one is added; e.g. day 5 and month2 0 give
			// "05-01-" followed by the four-digit year.
			String dom = String.format("%02d", parent.dayOfMonth2);
			String mom = String.format("%02d", parent.month2 + 1);
			Paynefttrf.scheduleDateEdit.setText(dom + "-" + mom + "-"
					+ Integer.toString(parent.year2));
		}
	}

}
