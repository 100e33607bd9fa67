/*
 * Starts a blank quick transfer entry screen and then finishes the confirmation screen. PAGE_TYPE
 * is NEW, and only the title, menu title, menu type and service code are passed, without any of
 * the entered transaction values.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class QPaythptrfConfirmNewListener implements View.OnClickListener {
    final QPaythptrfConfirm confirmScreen;
    QPaythptrfConfirmNewListener(QPaythptrfConfirm screen){ this.confirmScreen=screen; }

    public void onClick(View v){
        Intent navIntent=new Intent(QPaythptrfConfirm.appContext, QPaythptrf.class);
        navIntent.putExtra("PAGE_TYPE", "NEW");
        navIntent.putExtra("TITLE", QPaythptrfConfirm.title);
        navIntent.putExtra("MTITLE", QPaythptrfConfirm.menuTitle);
        navIntent.putExtra("MENU_TYPE", QPaythptrfConfirm.menuType);
        navIntent.putExtra("SERVICE_CODE", QPaythptrfConfirm.serviceCode);
        confirmScreen.startActivity(navIntent);
        confirmScreen.finish();
    }
}
