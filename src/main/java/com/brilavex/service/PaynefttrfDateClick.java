package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

import b.i.a.A;
import b.i.a.h;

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
		// The picker opens on the stored schedule day, month and year.
		Bundle bundle = new Bundle();
		bundle.putInt("set_day", this.screen.dayOfMonth2);
		bundle.putInt("set_month", this.screen.month2);
		bundle.putInt("set_year", this.screen.year2);
		h datePicker = new DatePickerFragment(Paynefttrf.scheduleDateEdit);
		datePicker.m(bundle);
		A transaction = this.screen.d().a();
		transaction.a(datePicker, "date_picker");
		transaction.a();
		// Only runs when the field has no text object. The shown month is month2 + 1, so day 5
		// with month2 0 gives "05-01-" plus the year.
		if (Paynefttrf.scheduleDateEdit.getText() == null)
		{
			String day = String.format("%02d", Integer.valueOf(this.screen.dayOfMonth2));
			String month = String.format("%02d", Integer.valueOf(this.screen.month2 + 1));
			Paynefttrf.scheduleDateEdit.setText(day + "-" + month + "-" + Integer.toString(this.screen.year2));
		}
	}
}
