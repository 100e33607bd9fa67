/*
 * On a click, builds the account closure confirm details and then passes the clicked view to
 * Pview, always in that order.
 */
package com.brilavex.service;

import android.view.View;

class AccountClosureViewClickListener implements View.OnClickListener {
    final AccountClosure accountClosure;

    AccountClosureViewClickListener(AccountClosure accountClosure) {
        this.accountClosure = accountClosure;
    }

    @Override
    public void onClick(View view) {
        this.accountClosure.buildConfirmDetails();
        this.accountClosure.Pview(view);
    }
}
