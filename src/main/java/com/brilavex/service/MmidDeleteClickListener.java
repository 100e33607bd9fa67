/*
 * Handles a click on a row's delete button. It recovers the row index from the button tag and
 * copies that row's account number and MMID into static fields of MmidListAdapter. It then opens a
 * non-cancelable Yes/No dialog whose Yes handler is MmidDeleteConfirmListener.
 */
package com.brilavex.service;

import android.app.AlertDialog;
import android.view.View;

import com.jalnolin.pugb.R;

import java.util.HashMap;

class MmidDeleteClickListener implements View.OnClickListener {

   final MmidListAdapter adapter;

   MmidDeleteClickListener(MmidListAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View view) {
      try {
         // getView tags each delete button with its row index as an Integer, so toString gives for
         // example "3", which parseInt turns back into 3 for the lookup in data.
         this.adapter.tagText = view.getTag().toString();
         this.adapter.position = Integer.parseInt(this.adapter.tagText);
         HashMap item = (HashMap)this.adapter.data.get(this.adapter.position);
         MmidListAdapter.accountNumber = (String)item.get("ACCOUNT_NUMBER");
         MmidListAdapter.accountMmid = (String)this.adapter.data.get(this.adapter.position).get("ACCOUNT_MMID");
         AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.activity);
         builder.setMessage("Do you want to Delete MMID ?").setTitle(this.adapter.context.getResources().getString(R.string.app_name)).setCancelable(false).setPositiveButton("Yes", new MmidDeleteConfirmListener(this));
         builder.setNegativeButton("No", new DismissDialogListener(this));
         AlertDialog dialog = builder.create();
         dialog.show();
      } catch (Exception e) {
      }

   }
}
