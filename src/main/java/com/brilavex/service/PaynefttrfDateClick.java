/*
 * Opens a date picker for the schedule date field, starting at the screen's stored day, month and
 * year. If the field is still empty, it is filled with that date.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

class PaynefttrfDateClick
	implements View.OnClickListener
{
	final Paynefttrf screen;

	PaynefttrfDateClick(Paynefttrf screen)
	{
		this.screen = screen;
	}

	@Override
	public void onClick(View view)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("set_day", this.screen.dayOfMonth2);
		bundle.putInt("set_month", this.screen.month2);
		bundle.putInt("set_year", this.screen.year2);
		// The picker is given the edit field itself, and the bundle keys carry its starting date.
		Fragment datePicker = new DatePickerFragment(Paynefttrf.scheduleDateEdit);
		datePicker.setArguments(bundle);
		FragmentTransaction transaction = this.screen.getSupportFragmentManager().beginTransaction();
		transaction.add(datePicker, "date_picker");
		// The field is filled right after commit, in the same click, without waiting for the
		// user's pick.
		transaction.commit();
		// Only runs when the field is empty. The shown month is month2 + 1, so day 5
		// with month2 0 gives "05-01-" plus the year.
		if (Paynefttrf.scheduleDateEdit.getText().length() == 0)
		{
			String day = String.format("%02d", Integer.valueOf(this.screen.dayOfMonth2));
			String month = String.format("%02d", Integer.valueOf(this.screen.month2 + 1));
			Paynefttrf.scheduleDateEdit.setText(day + "-" + month + "-" + Integer.toString(this.screen.year2));
		}
	}
}
