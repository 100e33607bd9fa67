/*
 * When clicked, opens a DatePickerFragment preset to the statement's current up-to date and given
 * uptoDateInput. ToDateTextWatcher watches that input.
 */
package com.brilavex.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.brilavex.common.DatePickerFragment;

class ToDateClickListener implements View.OnClickListener {

	private final AcStatement statement;

	ToDateClickListener(AcStatement acStatement) {
		this.statement = acStatement;
	}

	@Override
	public void onClick(View view) {
		// The set_day, set_month and set_year arguments carry the stored up-to date. uptoMonth is
		// zero-based, in the form ToDateTextWatcher stores it.
		Bundle args = new Bundle();
		args.putInt("set_day", this.statement.uptoDay);
		args.putInt("set_month", this.statement.uptoMonth);
		args.putInt("set_year", this.statement.uptoYear);
		Fragment newFragment = new DatePickerFragment(this.statement.uptoDateInput);
		newFragment.setArguments(args);
		FragmentTransaction fragmentTransaction = this.statement.getSupportFragmentManager().beginTransaction();
		// The fragment is added without a container under the same date_picker tag that the
		// from-date picker uses.
		fragmentTransaction.add(newFragment, "date_picker");
		fragmentTransaction.commit();
	}
}
