/*
 * Opens a DatePickerFragment tied to StandingInst.dateInput, seeded with the owner's day6, month6
 * and year6 as fragment arguments and added through the support fragment manager. If the field is
 * still empty, it is also filled with that date at once.
 */
package com.brilavex.service;

import android.os.Bundle;
import android.view.View;

import com.brilavex.common.DatePickerFragment;

class StandingInstDatePickerListener implements View.OnClickListener{	
	final StandingInst owner;

	StandingInstDatePickerListener(StandingInst ref){
		owner = ref;
	}

		@Override
		public void onClick(View v) {
		Bundle args = new Bundle();
        args.putInt("set_day",owner.day6);
        args.putInt("set_month",owner.month6);
        args.putInt("set_year",owner.year6);
		
		androidx.fragment.app.Fragment picker = new DatePickerFragment(StandingInst.dateInput);
        picker.setArguments(args);
		
        androidx.fragment.app.FragmentTransaction ft = owner.getSupportFragmentManager().beginTransaction();
        ft.add(picker, "date_picker");
		ft.commit();
		if(StandingInst.dateInput.getText().length() == 0)
		{
			// month6 is one lower than the month shown, so day 5 with month6 0 gives "05-01-"
			// followed by the year.
			String dayCurf=String.format("%02d",owner.day6);
			String monthCurf=String.format("%02d",owner.month6+1);
			StandingInst.dateInput.setText(dayCurf+"-"+monthCurf+"-"+Integer.toString(owner.year6));
		}
		}
	}
