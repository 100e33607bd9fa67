/*
 * Opens a date picker fragment tied to the static schedule date field, starting from the screen's
 * stored day, month and year. When the field is empty, it is filled with that date so it is never
 * left blank.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class PayrtgstrfDatePickerClick implements View.OnClickListener {
	final Payrtgstrf  payrtgstrf;

    PayrtgstrfDatePickerClick(Payrtgstrf payrtgstrf) {
        this.payrtgstrf = payrtgstrf;
    }

	@Override
	public void onClick(View v) {

		Bundle bundle = new Bundle();
		bundle.putInt("set_day", payrtgstrf.dayOfMonth);
		// The month goes into the bundle unchanged, that is, still zero-based; only the text
		// written below adds 1.
		bundle.putInt("set_month", payrtgstrf.month);
		bundle.putInt("set_year", payrtgstrf.year);

		// Create the date picker fragment with the initial date.
		androidx.fragment.app.Fragment dateFragment = new DatePickerFragment(Payrtgstrf.scheduleDateField);
		dateFragment.setArguments(bundle);

		// Show the date picker
		androidx.fragment.app.FragmentTransaction transaction = payrtgstrf.getSupportFragmentManager().beginTransaction();

		// The fragment is added with the tag date_picker and no container. commit runs
		// asynchronously, so the fill below runs before the picker appears.
		transaction.add(dateFragment, "date_picker");
		transaction.commit();

		if (Payrtgstrf.scheduleDateField.getText().length() == 0) {

			final String dd = String.format("%02d", payrtgstrf.dayOfMonth);
			// Day and month are zero-padded to two digits: day 9 with month 11 gives "09-12-"
			// followed by the unpadded year.
			final String mm = String.format("%02d", (payrtgstrf.month + 1));
			final String yy = Integer.toString(payrtgstrf.year);

			Payrtgstrf.scheduleDateField.setText(dd + "-" + mm + "-" + yy);
		}
	}
}
