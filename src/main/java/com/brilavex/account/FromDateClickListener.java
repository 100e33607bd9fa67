/*
 * When clicked, opens a DatePickerFragment preset to the statement's current from-date and given
 * fromDateInput. FromDateTextWatcher watches that input.
 */
package com.brilavex.account;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;

import com.brilavex.common.DatePickerFragment;

class FromDateClickListener implements View.OnClickListener {

    private final AcStatement statement;

    FromDateClickListener(AcStatement acStatement) {
        this.statement = acStatement;
    }

    @Override
    public void onClick(View view) {
        // The set_day, set_month and set_year arguments carry the stored from-date. fromMonth is
        // zero-based, in the form FromDateTextWatcher stores it.
        Bundle args = new Bundle();
        args.putInt("set_day", this.statement.fromDay);
        args.putInt("set_month", this.statement.fromMonth);
        args.putInt("set_year", this.statement.fromYear);
        Fragment newFragment = new DatePickerFragment(this.statement.fromDateInput);
        newFragment.setArguments(args);
        FragmentTransaction fragmentTransaction = this.statement.getSupportFragmentManager().beginTransaction();
        // The fragment is added without a container under the tag date_picker and shown once the
        // transaction commits.
        fragmentTransaction.add(newFragment, "date_picker");
        fragmentTransaction.commit();
    }
}
