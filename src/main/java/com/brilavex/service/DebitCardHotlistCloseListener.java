/*
 * Closes the debit card hotlist screen on click by finishing the activity it was given.
 */
package com.brilavex.service;

import android.view.View;

class DebitCardHotlistCloseListener implements View.OnClickListener {

    final DebitCardHotlist debitCardHotlist;

    DebitCardHotlistCloseListener(DebitCardHotlist hotlist) {
        this.debitCardHotlist = hotlist;
    }

    @Override
    public void onClick(View view) {
        this.debitCardHotlist.finish();
    }
}
