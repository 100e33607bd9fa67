/*
 * Click listener that closes the CardEnquiry screen by calling finish on the instance it was
 * given.
 */
package com.brilavex.service;

import android.view.View;

class CardEnquiryCloseListener implements View.OnClickListener {

    final CardEnquiry enquiry;

    CardEnquiryCloseListener(CardEnquiry cardenquiry) {
        enquiry = cardenquiry;
    }

    @Override
    public void onClick(View view) {
        enquiry.finish();
    }
}
