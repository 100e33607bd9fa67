/*
 * Contact screen that reads the CONTACTUSLIST array from AppConfig.getPendingHandle(), turns its
 * last entry into five rows in a static list, and shows them in a grid through ContactUsAdapter.
 * onCreate fills the list before building the adapter. Any setup failure is logged and the screen
 * stays as far as it got.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;
import android.widget.GridView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ContactUs extends DefaultActivity {

	/**
	 * Static, so the rows outlive the activity; loadContacts clears it before refilling so each
	 * visit shows its own data.
	 */
	private static ArrayList<HashMap<String, String>> contactItems = new ArrayList<HashMap<String, String>>();
	public Activity activity;
	public static Context appContext41;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.contact_us);
			appContext41 = getApplicationContext();
			activity = this;
			// Must run before the adapter is created, because the adapter is given contactItems
			// directly.
			loadContacts();
			GridView gridview = (GridView) findViewById(R.id.gridView1);
			gridview.setAdapter(new ContactUsAdapter(activity, contactItems,
					appContext41));
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			Log.e("ContactUs", "Failed to build contact screen", e);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void loadContacts() {
		try {
			// A missing key or an unexpected type throws here. The catch logs it and empties the
			// static list, so the grid shows no rows left over from an earlier visit.
			org.json.simple.JSONObject map = (org.json.simple.JSONObject) AppConfig.getPendingHandle();
			org.json.simple.JSONArray list = (org.json.simple.JSONArray) map.get("CONTACTUSLIST");
			Iterator iterator = list.iterator();
			org.json.simple.JSONObject object;
			// With an empty array the loop never runs, and the five rows are still added, each
			// with an empty description.
			String chat = "", callCentre = "", visit = "", pageTitle = "", emailUs = "";
			// Only the last entry of the list is shown
			while (iterator.hasNext()) {
				object = (org.json.simple.JSONObject) iterator.next();
				emailUs = object.get("PHONE").toString();
				callCentre = object.get("CONTACT_SUB_HEADER").toString();
				chat = object.get("EMAIL").toString();
				visit = object.get("CONTACT_HEADER").toString();
				pageTitle = object.get("CONTACT_EMAIL").toString();
			}

			// Cleared only after every read above has succeeded, so when a read throws, the catch
			// block does the clearing instead.
			contactItems.clear();
			// Rows go in a fixed order: CONTACT_HEADER, CONTACT_EMAIL, CONTACT_SUB_HEADER, EMAIL,
			// PHONE, with HEAD set to 1, 0, 1, 0, 0; the local variable names do not match the
			// keys they hold.
			HashMap<String, String> eachEntry1 = new HashMap<String, String>();
			eachEntry1.put("HEAD", "1");
			eachEntry1.put("DESCRIPTION", visit);
			contactItems.add(eachEntry1);

			eachEntry1 = new HashMap<String, String>();
			eachEntry1.put("HEAD", "0");
			eachEntry1.put("DESCRIPTION", pageTitle);
			contactItems.add(eachEntry1);

			HashMap<String, String> eachEntry2 = new HashMap<String, String>();
			eachEntry2.put("HEAD", "1");
			eachEntry2.put("DESCRIPTION", callCentre);
			contactItems.add(eachEntry2);

			HashMap<String, String> eachEntry3 = new HashMap<String, String>();
			eachEntry3.put("HEAD", "0");
			eachEntry3.put("DESCRIPTION", chat);
			contactItems.add(eachEntry3);

			HashMap<String, String> eachEntry5 = new HashMap<String, String>();
			eachEntry5.put("HEAD", "0");
			eachEntry5.put("DESCRIPTION", emailUs);
			contactItems.add(eachEntry5);
		} catch (Exception e) {
			Log.e("ContactUs", "Failed to load contact config", e);
			contactItems.clear();
		}
	}
}
