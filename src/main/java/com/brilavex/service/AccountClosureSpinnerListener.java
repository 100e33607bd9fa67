package com.brilavex.service;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class AccountClosureSpinnerListener implements AdapterView.OnItemSelectedListener {

    final AccountClosure closure;

    AccountClosureSpinnerListener(AccountClosure accountclosure) {
        closure = accountclosure;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int i, long l) {
        // Each entry is "account|balance", and the pipe is escaped because split takes a regex.
        // An empty balance after the pipe is kept as an empty second part.
        String accountdetails[] = closure.fromDetailsByIndex.get(String.valueOf(closure.fromAccountSpinner.getSelectedItemPosition()).trim()).split("\\|", -1);
        AccountClosure.fromAccount = accountdetails[0];
        // Negative balances are shown in red, others in blue
        if (accountdetails[1] != null && !accountdetails[1].equalsIgnoreCase("")) {
            if (accountdetails[1].substring(0, 1).equalsIgnoreCase("-"))
                closure.balanceView.setTextColor(Color.rgb(202, 2, 30));
            else
                closure.balanceView.setTextColor(Color.rgb(1, 19, 126));
        }
        closure.balanceView.setText(accountdetails[1]);
        // Runs only after fromAccount and the balance have been updated.
        closure.loadToAccounts();
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
