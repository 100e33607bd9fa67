/*
 * Switches Payp2mtrfConfirm to its result view. It sets newPage and fills confirmGrid with a new
 * ConfirmGridAdapter over confirmDetails, then hides the other layouts.
 */
package com.brilavex.service;

class Payp2mtrfConfirmSetupRunnable
  implements Runnable
{
    final Payp2mtrfConfirm confirm;

    Payp2mtrfConfirmSetupRunnable(Payp2mtrfConfirm payp2mtrfConfirm)
    {
        this.confirm = payp2mtrfConfirm;
    }

    public void run()
    {
	    Payp2mtrfConfirm.newPage=true;
	     Payp2mtrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirm.activity, Payp2mtrfConfirm.confirmDetails, Payp2mtrfConfirm.appContext));
	     // The literals 8 and 0 are View.GONE and View.VISIBLE, so only resultLayout stays shown.
	     Payp2mtrfConfirm.confirmLayout.setVisibility(8);
	     Payp2mtrfConfirm.tranPinLayout.setVisibility(8);
	     Payp2mtrfConfirm.transactionLayout.setVisibility(8);
	     Payp2mtrfConfirm.resultLayout.setVisibility(0);
    }
}
