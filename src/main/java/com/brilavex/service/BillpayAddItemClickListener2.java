/*
 * On click, reads a row index from the view's tag and stores that row's remark in the shared
 * BillpayAdd.errorMessage. It then posts BillpayUpdateRunnable to show the remark.
 */
package com.brilavex.service;

import android.view.View;

class BillpayAddItemClickListener2 implements View.OnClickListener {
    final BillpayAdd screen;

    BillpayAddItemClickListener2(BillpayAdd screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        try {
            String pos = v.getTag().toString();
            if (pos != null) {
                int selected = Integer.parseInt(pos);
                // errorMessage must be set before posting, because the runnable reads the shared
                // field rather than receiving the text.
                BillpayAdd.errorMessage = screen.remarks[selected];
                this.screen.activity.runOnUiThread(new BillpayUpdateRunnable(this));
            }
        } catch (Exception ignored) {
        }
    }
}
