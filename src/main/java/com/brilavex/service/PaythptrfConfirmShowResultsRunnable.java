/*
 * Shows the transfer result on the PaythptrfConfirm screen. It sets the isNewPage flag and binds
 * the confirm details to the grid, then hides the confirm, PIN and trna sections so that only the
 * results stay visible.
 */
package com.brilavex.service;

class PaythptrfConfirmShowResultsRunnable implements Runnable {
    final PaythptrfConfirm confirmScreen;
    PaythptrfConfirmShowResultsRunnable(PaythptrfConfirm screen){ this.confirmScreen=screen; }

    public void run(){
        PaythptrfConfirm.isNewPage=true;
        PaythptrfConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirmScreen.activity, PaythptrfConfirm.confirmDetails, PaythptrfConfirm.appContext));
        PaythptrfConfirm.confirmLayout.setVisibility(8);
        PaythptrfConfirm.tranPinLayout.setVisibility(8);
        PaythptrfConfirm.resultLayout.setVisibility(0);
        PaythptrfConfirm.trnaLayout.setVisibility(8);
    }
}
