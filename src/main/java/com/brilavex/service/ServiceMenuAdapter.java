/*
 * Builds menu list rows from maps, using one inflated row layout with its delete button hidden.
 * Each row's map decides its shape. A HEADER entry shows header and description text with the
 * divider. A SERVICE_CODE entry stores its menu fields in static fields and sets no text. Any
 * other entry shows an account number and MMID.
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

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceMenuAdapter extends BaseAdapter {
	private Context context;
	private Activity activity;
	private ArrayList<HashMap<String, String>> items;
	ContentValues values = new ContentValues();
	private LayoutInflater inflater = null;

	/**
	 * These are static and overwritten on every getView call, so they point at the views of the
	 * row drawn most recently.
	 */
	public static TextView headerView;
	public static TextView descriptionView;
	/**
	 * These are also overwritten in getView and hold the values of the last service row drawn, not
	 * of any particular selected row.
	 */
	public static String menuType;
	public static String serviceCode;
	public static String title;
	public static String mtitle;

	public ServiceMenuAdapter(Activity a,
			ArrayList<HashMap<String, String>> items, Context context) {

		this.context = context;
		activity = a;
		this.items = items;
		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {
		return this.items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, and convertView is never reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		HashMap<String, String> currentFile = new HashMap<String, String>();
		currentFile = this.items.get(position);
		View v = new View(this.context);

		v = inflater.inflate(R.layout.mmid_viewdel_sub, null);

		 headerView = (TextView) v.findViewById(R.id.txtHead);
		 descriptionView = (TextView) v.findViewById(R.id.txtDescription);

		TextView txtSpace = (TextView) v.findViewById(R.id.txtspace);
		View dView = v.findViewById(R.id.Divider);
		View sView = v.findViewById(R.id.splitLine);
		
		ImageButton deleteView = (ImageButton) v.findViewById(R.id.deleteMmid);

		// INVISIBLE hides the delete button but keeps its space in the layout.
		deleteView.setVisibility(View.INVISIBLE);

		if (currentFile.containsKey("HEADER")) {

			headerView.setText(currentFile.get("HEADER"));
			descriptionView.setText(currentFile.get("HEADER01"));
			dView.setVisibility(View.VISIBLE);
			txtSpace.setVisibility(View.VISIBLE);
		} else {
			if (currentFile.containsKey("SERVICE_CODE")) {
				menuType=currentFile.get("MENU_TYPE");
				serviceCode=currentFile.get("SERVICE_CODE");
				title=currentFile.get("TITLE");
				mtitle=currentFile.get("MTITLE");
				dView.setVisibility(View.GONE);
				txtSpace.setVisibility(View.GONE);
			}
			else{
				// This account branch returns early with splitLine shown. The header and service
				// branches fall through and hide it below.
				headerView.setText(currentFile.get("ACCOUNT_NUMBER"));
				descriptionView.setText(currentFile.get("ACCOUNT_MMID"));
				dView.setVisibility(View.GONE);
				txtSpace.setVisibility(View.VISIBLE);
				sView.setVisibility(View.VISIBLE);
				return v;
			}
		}
			sView.setVisibility(View.GONE);

		return v;
	}
}
