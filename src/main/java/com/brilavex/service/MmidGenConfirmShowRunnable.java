/*
 * Moves the MMID generation confirmation screen to its result state. It sets the submitted flag,
 * fills the grid from the confirm details, and leaves only the result section visible.
 */
package com.brilavex.service;

class MmidGenConfirmShowRunnable implements Runnable {
    final MmidGenConfirm confirmScreen;
    MmidGenConfirmShowRunnable(MmidGenConfirm screen){ this.confirmScreen=screen; }

    public void run(){
        MmidGenConfirm.isSubmitted=true;
        MmidGenConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirmScreen.activity, MmidGenConfirm.confirmDetails, MmidGenConfirm.appContext));
        MmidGenConfirm.confirmLayout.setVisibility(8);
        MmidGenConfirm.tranPinLayout.setVisibility(8);
        MmidGenConfirm.resultLayout.setVisibility(0);
    }
}
