/*
 * List adapter that builds every row from the mmid_viewdel_sub layout over a list of string maps.
 * Each row's kind is chosen from its keys: a header row, a row that only carries menu values, or
 * an account row with a visible delete button. All delete buttons get a MmidDeleteClickListener,
 * which finds its row through the index stored in the button tag and this adapter's data list.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class MmidListAdapter extends BaseAdapter {

   /**
    * position and tagText are written by MmidDeleteClickListener for the row whose delete button
    * was clicked last.
    */
   public int position;
   public String tagText;
   public static String title;
   public static String menuTitle;
   public static String menuType;
   public static String serviceCode;
   /**
    * Static account number and MMID of the row picked for deletion, filled in before the confirm
    * dialog opens.
    */
   public static String accountNumber;
   public static String accountMmid;
   /**
    * Reassigned on every getView call, so these static views point at the most recently built row.
    */
   public static TextView headerText;
   public static TextView descriptionText;
   Context context;
   Activity activity;
   ArrayList<HashMap<String, String>> data;
   static ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();
   ContentValues values = new ContentValues();
   private LayoutInflater layoutInflater;
   DefaultActivity helper = new DefaultActivity();


   public MmidListAdapter(Activity activity, ArrayList<HashMap<String,String>> data, Context context) {
      this.context = context;
      this.activity = activity;
      this.data = data;
      // Each adapter keeps the inflater of its own activity.
      layoutInflater = (LayoutInflater)this.activity.getSystemService("layout_inflater");
   }

   @Override
   public int getCount() {
      return this.data.size();
   }

   @Override
   public Object getItem(int i) {
      // Returns the index itself, not the row map; the delete listener reads data directly
      // instead.
      return Integer.valueOf(i);
   }

   @Override
   public long getItemId(int i) {
      return (long)i;
   }

   @Override
   public View getView(int i, View convertView, ViewGroup parent) {
      new HashMap<String, String>();
      HashMap<String, String> item = this.data.get(i);
      View splitLine = new View(this.context);
      // convertView is never reused; each call inflates a fresh row.
      View rowView = layoutInflater.inflate(R.layout.mmid_viewdel_sub, (ViewGroup)null);
      headerText = (TextView)rowView.findViewById(R.id.txtHead);
      descriptionText = (TextView)rowView.findViewById(R.id.txtDescription);
      TextView spaceText = (TextView)rowView.findViewById(R.id.txtspace);
      View divider = rowView.findViewById(R.id.Divider);
      splitLine = rowView.findViewById(R.id.splitLine);
      ImageButton deleteButton = (ImageButton)rowView.findViewById(R.id.deleteMmid);
      deleteButton.setClickable(true);
      deleteButton.setTag(Integer.valueOf(i));
      deleteButton.setOnClickListener(new MmidDeleteClickListener(this));
      // HEADER is tested first, so a map holding both HEADER and SERVICE_CODE is drawn as a header
      // row.
      if(item.containsKey("HEADER")) {
         headerText.setText((CharSequence)item.get("HEADER"));
         descriptionText.setText((CharSequence)item.get("HEADER01"));
         divider.setVisibility(View.VISIBLE);
         spaceText.setVisibility(View.VISIBLE);
         splitLine.setVisibility(View.GONE);
         deleteButton.setVisibility(View.INVISIBLE);
      } else if(item.containsKey("SERVICE_CODE")) {
         menuType = (String)item.get("MENU_TYPE");
         serviceCode = (String)item.get("SERVICE_CODE");
         title = (String)item.get("TITLE");
         menuTitle = (String)item.get("MTITLE");
         divider.setVisibility(View.GONE);
         spaceText.setVisibility(View.GONE);
         splitLine.setVisibility(View.GONE);
         deleteButton.setVisibility(View.GONE);
      } else {
         headerText.setText((CharSequence)item.get("ACCOUNT_NUMBER"));
         descriptionText.setText((CharSequence)item.get("ACCOUNT_MMID"));
         divider.setVisibility(View.GONE);
         spaceText.setVisibility(View.VISIBLE);
         splitLine.setVisibility(View.VISIBLE);
         deleteButton.setVisibility(View.VISIBLE);
      }

      return rowView;
   }
}
