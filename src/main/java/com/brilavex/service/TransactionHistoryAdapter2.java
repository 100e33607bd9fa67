/*
 * Binds a list of string maps to list rows, one row per map, with each row showing the map's KEY
 * and DESC values. The list is held by reference and read on every getCount and getView call.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnolin.pugb.R;

import java.util.ArrayList;
import java.util.HashMap;

// Adapter for the transaction history detail rows, showing each key and description.
public class TransactionHistoryAdapter2 extends BaseAdapter {
	ContentValues values = new ContentValues();
	private Context context;
	private Activity activity;
	private LayoutInflater inflater = null;
	private ArrayList<HashMap<String, String>> items;

	public TransactionHistoryAdapter2(Activity activity, ArrayList<HashMap<String, String>> items,
			Context context) {
		this.context = context;
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself, not the row map.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	/**
	 * A fresh row is inflated on every call, and convertView is not reused. Any exception, such as
	 * an index outside items or an unreadable font asset, is swallowed, and the plain View created
	 * first is returned as an empty row.
	 */
	@Override
	public View getView(final int index, View convertView, ViewGroup parentView) {
		HashMap<String, String> param = new HashMap<String, String>();
		View vi=new View(context);
		try
		{
			 param = new HashMap<String, String>();
			param = (HashMap<String, String>) items.get(index);
			vi = inflater.inflate(R.layout.transactionhistdtls_sub, null);
			TextView lblKey = (TextView)vi.findViewById(R.id.lblkey);
			TextView lblDesc = (TextView)vi.findViewById(R.id.lbldesc);
			
			// A map without KEY or DESC gives null, which leaves that label empty.
			lblKey.setText(param.get("KEY"));
			lblDesc.setText(param.get("DESC"));
			
			Resources res = vi.getResources();
			Typeface tf = Typeface.createFromAsset(res.getAssets(), "Sansation-Light.ttf");
			// This bold face replaces the light one, so only bold reaches the two labels.
			tf = Typeface.createFromAsset(res.getAssets(), "Sansation-Bold.ttf");
			
			lblKey.setTypeface(tf);
			lblDesc.setTypeface(tf);
		}
		catch(Exception ex)
		{
		}
		return vi;
	}
}
