package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the MMID view list: the rows of MmidListAdapter, account and MMID, with nothing to
 * delete.
 */
public class MmidViewAdapter extends MmidListAdapter {

   public MmidViewAdapter(Activity activity, ArrayList<HashMap<String,String>> data, Context context) {
      super(activity, data, context);
   }

   @Override
   public View getView(int i, View convertView, ViewGroup parent) {
      View rowView = super.getView(i, convertView, parent);
      rowView.findViewById(R.id.deleteMmid).setVisibility(View.GONE);
      return rowView;
   }
}
