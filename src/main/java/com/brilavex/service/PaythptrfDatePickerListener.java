/*
 * Opens a date picker tied to Paythptrf's schedule date field, seeded with the screen's stored
 * day, month and year. If the field is still empty, it also fills the field with that same date.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class PaythptrfDatePickerListener implements View.OnClickListener {
	final Paythptrf paythptrf;

	PaythptrfDatePickerListener(Paythptrf paythptrf) {
		this.paythptrf = paythptrf;
	}

	@Override
	public void onClick(View v) {
		Bundle args = new Bundle();
		args.putInt("set_day", paythptrf.dayOfMonth);
		args.putInt("set_month", paythptrf.month);
		args.putInt("set_year", paythptrf.year);
		androidx.fragment.app.Fragment execute = new DatePickerFragment(Paythptrf.scheduleDateInput);
		execute.setArguments(args);
		androidx.fragment.app.FragmentTransaction atrans = paythptrf.getSupportFragmentManager().beginTransaction();
		// The fragment is added by tag only, with no container view. commit() is asynchronous, so
		// the empty-field check below runs before the picker appears.
		atrans.add(execute, "date_picker");
		atrans.commit();
		// Fallback text in dd-MM-yyyy form, used only when the field is empty.
		if (Paythptrf.scheduleDateInput.getText().length() == 0) {
			String day = String.format("%02d", Integer.valueOf(paythptrf.dayOfMonth));
			// The stored month is shifted by one for display. Day 5 and month 2 print as "05" and
			// "03", joined with dashes and followed by the four-digit year.
			String month = String.format("%02d", Integer.valueOf(paythptrf.month + 1));
			Paythptrf.scheduleDateInput.setText(day + "-" + month + "-"
					+ Integer.toString(paythptrf.year));
		}
	}
}
