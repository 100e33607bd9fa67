/*
 * Moves StandInstViewDeleteConfirm to its result view: it sets the static confirmed flag, fills
 * confirmGrid with a ConfirmGridAdapter over confirmDetails, hides the confirm and transaction PIN
 * layouts and shows the result layout. It changes views, so it must run on the UI thread.
 */
package com.brilavex.service;

import android.widget.LinearLayout;

class StandInstViewDeleteConfirmRunnable implements Runnable {

    final StandInstViewDeleteConfirm confirm;

    StandInstViewDeleteConfirmRunnable(StandInstViewDeleteConfirm standinstviewdeleteconfirm) {
        confirm = standinstviewdeleteconfirm;
    }

    @Override
    public void run() {
        StandInstViewDeleteConfirm.confirmed = true;
        StandInstViewDeleteConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirm.activity, StandInstViewDeleteConfirm.confirmDetails, StandInstViewDeleteConfirm.appContext74));
        StandInstViewDeleteConfirm.confirmLayout.setVisibility(LinearLayout.GONE);
        StandInstViewDeleteConfirm.tranPinLayout.setVisibility(LinearLayout.GONE);
        StandInstViewDeleteConfirm.resultLayout.setVisibility(LinearLayout.VISIBLE);
    }
}
