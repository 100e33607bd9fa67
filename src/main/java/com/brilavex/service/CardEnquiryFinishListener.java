/*
 * Dialog button handler that finishes the activity held by the CardEnquiry, closing that screen
 * whatever button index is passed.
 */
package com.brilavex.service;

import android.content.DialogInterface;

class CardEnquiryFinishListener implements DialogInterface.OnClickListener {
    final CardEnquiry cardEnquiry;

    CardEnquiryFinishListener(CardEnquiry cardEnquiry) {
        this.cardEnquiry = cardEnquiry;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.cardEnquiry.activity.finish();
    }
}
