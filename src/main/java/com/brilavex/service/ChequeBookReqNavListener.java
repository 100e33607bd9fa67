/*
 * Starts a fresh cheque book request screen from the confirmation screen. It passes on the title,
 * menu title, menu type and service code, with PAGE_TYPE set to NEW. It then finishes the
 * confirmation screen so that it leaves the back stack.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class ChequeBookReqNavListener implements View.OnClickListener {
    final ChequeBookReqConfirm confirmScreen;
    ChequeBookReqNavListener(ChequeBookReqConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(ChequeBookReqConfirm.appContext, ChequeBookReq.class);
        navIntent.putExtra("TITLE", ChequeBookReqConfirm.title);
        navIntent.putExtra("MTITLE", ChequeBookReqConfirm.menuTitle);
        navIntent.putExtra("MENU_TYPE", ChequeBookReqConfirm.menuType);
        navIntent.putExtra("SERVICE_CODE", ChequeBookReqConfirm.serviceCode);
        navIntent.putExtra("PAGE_TYPE", "NEW");
        confirmScreen.startActivity(navIntent);
        confirmScreen.finish();
    }
}
