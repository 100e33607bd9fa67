/*
 * Forwards each click on the view it is attached to into the AadharSeedingConfirm activity's Pview
 * method, passing the clicked view unchanged.
 */
package com.brilavex.service;

import android.view.View;

class AadharSeedingConfirmClickListener implements View.OnClickListener
{
    final AadharSeedingConfirm confirm;

    AadharSeedingConfirmClickListener(AadharSeedingConfirm aadharSeedingConfirm)
    {
        this.confirm = aadharSeedingConfirm;
    }

    public void onClick(View view)
    {
        this.confirm.Pview(view);
    }
}
