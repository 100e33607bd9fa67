/*
 * Returns from the account closure confirmation screen to AccountClosure on click. It hands back,
 * as extras, the title, main title, menu type, service code, both accounts and the narration that
 * the confirm screen holds in static fields.
 */
package com.brilavex.service;

import android.content.Intent;
import android.view.View;

class AccountClosureConfirmBackListener implements View.OnClickListener {

    final AccountClosureConfirm accountClosureConfirm;

    AccountClosureConfirmBackListener(AccountClosureConfirm confirm) {
        this.accountClosureConfirm = confirm;
    }

    @Override
    public void onClick(View view) {
        Intent nextIntent = new Intent(AccountClosureConfirm.appContext, AccountClosure.class);
        nextIntent.putExtra("TITLE", AccountClosureConfirm.title);
        nextIntent.putExtra("MTITLE", AccountClosureConfirm.mainTitle);
        nextIntent.putExtra("MENU_TYPE", AccountClosureConfirm.menuType);
        nextIntent.putExtra("SERVICE_CODE", AccountClosureConfirm.serviceCode);
        nextIntent.putExtra("ACNT_NUMBER", AccountClosureConfirm.fromAccount);
        nextIntent.putExtra("DEST_ACNT_NUM", AccountClosureConfirm.toAccount);
        nextIntent.putExtra("NARRATION", AccountClosureConfirm.narration);
        // PAGE_TYPE is always BACK on this path. The intent is built on the confirm screen's
        // static appContext, which must already be set. The new screen is started before the
        // confirm screen finishes.
        nextIntent.putExtra("PAGE_TYPE", "BACK");
        this.accountClosureConfirm.startActivity(nextIntent);
        this.accountClosureConfirm.finish();
    }
}
