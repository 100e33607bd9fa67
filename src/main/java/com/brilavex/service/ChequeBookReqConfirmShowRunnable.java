/*
 * Switches the cheque book request confirmation to its result view. It marks the request
 * submitted, binds the confirm details to the grid, hides the confirm and PIN sections and shows
 * the result section.
 */
package com.brilavex.service;

class ChequeBookReqConfirmShowRunnable implements Runnable {
    final ChequeBookReqConfirm confirmScreen;
    ChequeBookReqConfirmShowRunnable(ChequeBookReqConfirm screen){ this.confirmScreen=screen; }

    public void run(){
        ChequeBookReqConfirm.isSubmitted=true;
        ChequeBookReqConfirm.confirmGrid.setAdapter(new ConfirmGridAdapter(confirmScreen.activity, ChequeBookReqConfirm.confirmDetails, ChequeBookReqConfirm.appContext));
        ChequeBookReqConfirm.confirmLayout.setVisibility(8);
        ChequeBookReqConfirm.tranPinLayout.setVisibility(8);
        ChequeBookReqConfirm.resultLayout.setVisibility(0);
    }
}
