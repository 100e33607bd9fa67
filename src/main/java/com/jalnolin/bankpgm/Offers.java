/*
 * Lists offers read from a JSON object that AppConfig.getPendingObserver already holds, so no
 * request is made here. loadOffers copies the OFFERSLIST array into the static offerList, one map
 * per offer. onCreate then binds that list to an OffersListAdapter and sends item clicks to an
 * OffersItemClickListener. onResume closes the screen once userId, hostName, sourceUrl and
 * mirrorUrl are all empty.
 */
package com.jalnolin.bankpgm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;


public class Offers extends DefaultActivity{
    public static Activity activity;
    static ContentValues values = new ContentValues();
    public Context appContext5;
	OffersListAdapter adapter;
	ListView listView;
	/**
	 * Static and cleared on each load, so it holds only the offers of the latest pending object.
	 */
	private static ArrayList<HashMap<String, String>> offerList = new ArrayList<HashMap<String, String>>();
	DefaultActivity helper = new DefaultActivity();
	static boolean loaded = false;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.offers);
		appContext5= this.getApplicationContext();
		
		activity = this;
					
		TextView title = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
	    	title.setText("Available Offers");
		title.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf"));
		
		// Must run before the adapter below is built so offerList is already filled. A missing or
		// wrongly typed OFFERSLIST throws, and the catch then skips the list setup.
		loadOffers();
		
			listView = (ListView)findViewById(R.id.list_slidermenuacc);
	    	adapter = new OffersListAdapter(appContext5, R.layout.offers_sub, offerList);
			listView.setTag(1);
			listView.setItemsCanFocus(false);
			listView.setAdapter(adapter);
			// The click listener receives this activity, which gives it access to the activity's
			// fields.
			listView.setOnItemClickListener(new OffersItemClickListener(this));
		}catch (Exception e){}

	}
	@Override 
	protected void onResume() {
	    super.onResume();
	  
		 
	    	// Leave the screen when no session data is left.
	    	if((AppConfig.userId == null || AppConfig.userId.equalsIgnoreCase(""))&&
	    	   (AppConfig.hostName == null || AppConfig.hostName.equalsIgnoreCase("")) &&
	    	   (AppConfig.sourceUrl == null || AppConfig.sourceUrl.equalsIgnoreCase(""))&&  	    
	    	   (AppConfig.mirrorUrl == null || AppConfig.mirrorUrl.equalsIgnoreCase(""))){
	    		// Reached only when all four values are null or empty.
	    		finish();
	    	}
	    
	}
    
	public void loadOffers(){
		// Casts whatever getPendingObserver returns; a null result throws at the get call below.
		JSONObject jObject = (JSONObject)AppConfig.getPendingObserver();
		JSONArray responseBlock = (JSONArray)jObject.get("OFFERSLIST");
		offerList.clear();
		for (Iterator iterator = responseBlock.iterator(); iterator.hasNext();) {
			HashMap<String, String> temp =new HashMap<String, String>();
			temp.clear();
			
			JSONObject infosBlock = (JSONObject)iterator.next();
			
			temp.clear();
			// The description is stored under the key OFFER_TYPE, not OFFER_DESCN. toString throws
			// if an entry lacks either field, which ends the load.
			temp.put("OFFER_TYPE", infosBlock.get("OFFER_DESCN").toString());
			temp.put("OFFER_URL", infosBlock.get("OFFER_URL").toString());
			offerList.add(temp);
		}
		
		listView = (ListView)findViewById(R.id.list_slidermenuacc);
    	adapter = new OffersListAdapter(appContext5, R.layout.offers_sub, offerList);
	}
	
}
