/*
 * On confirming an MMID delete, rebuilds the shared static item list as two HEAD/DESC rows,
 * account number first and then MMID. It starts MmidDelConfirm with those rows and the other
 * static request values, then finishes the list activity.
 */
package com.brilavex.service;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.HashMap;

class MmidDeleteConfirmListener implements DialogInterface.OnClickListener {
    final MmidDeleteClickListener clickListener;

    MmidDeleteConfirmListener(MmidDeleteClickListener mmidDeleteClickListener) {
        this.clickListener = mmidDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The list is static and shared, so clearing it drops whatever rows the adapter held
        // before; the confirm screen receives exactly these two rows.
        MmidListAdapter.items.clear();
        HashMap<String, String> map = new HashMap<>();
        map.put("HEAD", "Account Number");
        map.put("DESC", MmidListAdapter.accountNumber);
        MmidListAdapter.items.add(map);
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("HEAD", "MMID");
        map1.put("DESC", MmidListAdapter.accountMmid);
        MmidListAdapter.items.add(map1);
        Intent intConfirm = new Intent(this.clickListener.adapter.context, MmidDelConfirm.class);
        intConfirm.putExtra("TITLE", MmidListAdapter.title);
        intConfirm.putExtra("MTITLE", MmidListAdapter.menuTitle);
        intConfirm.putExtra("MENU_TYPE", MmidListAdapter.menuType);
        intConfirm.putExtra("CONFIRM_DETAILS", MmidListAdapter.items);
        intConfirm.putExtra("SERVICE_CODE", MmidListAdapter.serviceCode);
        intConfirm.putExtra("ACNT_NUMBER", MmidListAdapter.accountNumber);
        intConfirm.putExtra("MMID", MmidListAdapter.accountMmid);
        this.clickListener.adapter.activity.startActivity(intConfirm);
        // Finishing here takes the list screen off the back stack, so Back from the confirm screen
        // does not return to it.
        this.clickListener.adapter.activity.finish();
    }
}
