/*
 * Keeps the static AccountClosure.toAccount in step with the to-account spinner by looking up the
 * account number stored under the spinner's selected position, as a string key.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.AdapterView;

class AccountClosureSelectionListener implements AdapterView.OnItemSelectedListener {

    final AccountClosure closure;

    AccountClosureSelectionListener(AccountClosure accountclosure) {
        closure = accountclosure;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterview, View view, int parentPos, long childPos) {
        // The callback's own position argument is not used; the spinner's current selection is
        // read and turned into a key such as "2".
        AccountClosure.toAccount = closure.toNumberByIndex.get(String.valueOf(closure.toAccountSpinner.getSelectedItemPosition()).trim());
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
