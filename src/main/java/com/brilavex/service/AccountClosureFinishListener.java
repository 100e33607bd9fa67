/*
 * A click handler that closes the account closure screen by calling finish on the AccountClosure
 * instance it holds.
 */
package com.brilavex.service;

import android.view.View;

class AccountClosureFinishListener implements View.OnClickListener {
    final AccountClosure accountClosure;

    AccountClosureFinishListener(AccountClosure accountClosure) {
        this.accountClosure = accountClosure;
    }

    @Override
    public void onClick(View view) {
        this.accountClosure.finish();
    }
}
