package com.brilavex.service;

import android.graphics.Color;
import android.view.View;

import com.rey.material.widget.Spinner;

/**
 * Shows the balance of the selected account. Values are looked up by spinner position as a string
 * and hold "account|balance".
 */
class DepositRecurrSpinnerListener implements Spinner.OnItemSelectedListener {

   final DepositRecurr recurr;

   DepositRecurrSpinnerListener(DepositRecurr recurr) {
      this.recurr = recurr;
   }

   @Override
   public void onItemSelected(Spinner spinner, View view, int position, long id) {
      // Uses the spinner's current position rather than the position argument. A value without a
      // balance, such as "1234|", keeps an empty second part, so accountInfo[1] is empty.
      String[] accountInfo = ((String)this.recurr.accountInfoByIndex.get(String.valueOf(DepositRecurr.fromAccountSpinner.getSelectedItemPosition()).trim())).split("\\|", -1);
      DepositRecurr.accountNumber = accountInfo[0];
      // The empty check keeps substring away from an empty balance. For example, "1234|-50.00"
      // selects account 1234 and shows -50.00 in red.
      if(accountInfo[1] != null && !accountInfo[1].equalsIgnoreCase("")) {
         // negative balances are shown in red
         if(accountInfo[1].substring(0, 1).equalsIgnoreCase("-")) {
            DepositRecurr.balanceText.setTextColor(Color.rgb(202, 2, 30));
         } else {
            DepositRecurr.balanceText.setTextColor(Color.rgb(1, 19, 126));
         }
      }

      DepositRecurr.balanceText.setText(accountInfo[1]);
   }
}
