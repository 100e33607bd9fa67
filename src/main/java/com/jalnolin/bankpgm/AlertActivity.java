/*
 * Shows a list of notification messages fetched from the server for the sequence number passed in
 * the launching intent. onCreate reads SEQ_NUM and starts AlertLoadTask. The task shows a progress
 * dialog, calls the loadAlters server method in the background, and refills the static alertList
 * with one map per entry. On success it posts an AlertAdapterUpdater to the UI thread. Otherwise,
 * after dismissing the dialog, it posts an AlertMessageTask carrying the error text. The static
 * activity field gives the task and the dialogs a context for the current screen.
 */
package com.jalnolin.bankpgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AlertActivity extends DefaultActivity {
	NotifyListAdapter adapter;
	ListView listView;
	/**
	 * Sent as SEQ_NUM in the request. onCreate overwrites it with the intent extra, which gives
	 * null when the extra is absent.
	 */
	String seqNum = "0";
	/**
	 * Static, so it points at the most recently created instance; showMessage, onCreate and
	 * AlertLoadTask all use it as their context.
	 */
	public static Activity activity;
	/**
	 * Static, so it is shared across instances. AlertLoadTask clears and refills it in the
	 * background, and each entry is a map with the single key MNOTIFY_MSG.
	 */
	static ArrayList<HashMap<String, String>> alertList = new ArrayList<HashMap<String, String>>();
	
public void showMessage(String message){
    	
    	try {
	    	// Built on the static activity rather than this, and non-cancelable so only the OK
	    	// button's AlertCloseListener closes it; any exception is swallowed.
	    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			 builder.setMessage(message)
	    	   .setTitle(getResources().getString(R.string.app_name))
	           .setCancelable(false)
	           .setPositiveButton("Ok", new AlertCloseListener(this));
	    	AlertDialog alert = builder.create();
	    	alert.show();
    	} catch(Exception ex){}
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try{
		super.onCreate(savedInstanceState);

		
		setContentView(R.layout.alertnotifylistlayout);
		// Must be set before loadAlerts, because execute runs onPreExecute at once and that builds
		// the progress dialog from AlertActivity.activity.
		activity = this;
		
	    if(getIntent() != null){
	    	seqNum = getIntent().getStringExtra("SEQ_NUM");
	    }
	    // Anything the task posts back through runOnUiThread runs only after onCreate returns, so
	    // listView is already looked up by then.
	    loadAlerts();
	    
	    listView = (ListView)findViewById(R.id.listinfos);
	    TextView title = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
	    title.setText(getResources().getString(R.string.notification));
		title.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf"));
		
		listView.setOnItemClickListener(new AlertItemClickListener(this));
		
		
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}catch (Exception e){}

	}
	@Override 
	protected void onResume() {
	    super.onResume();
	  
		 
	    	// Leave the screen when no session data is left.
	    	if((AppConfig.userId == null || AppConfig.userId.equalsIgnoreCase(""))&&
	    	   (AppConfig.deviceImei == null || AppConfig.deviceImei.equalsIgnoreCase("")) &&
	    	   (AppConfig.sourceUrl == null || AppConfig.sourceUrl.equalsIgnoreCase(""))&&  	    
	    	   (AppConfig.mirrorUrl == null || AppConfig.mirrorUrl.equalsIgnoreCase(""))){
	    		// Reached only when all four values are null or empty; a single non-empty one
	    		// keeps the screen open.
	    		finish();
	    	}
	    
	}
	
	public void loadAlerts(){
		// A new task is created on each call because an AsyncTask instance can execute only once.
		AlertLoadTask alertTask = new AlertLoadTask();
		alertTask.execute();
	}
	
	/**
	 * The result is an error text to show, or null on success.
	 */
	class AlertLoadTask extends AsyncTask<String, String, String> {
		final AlertActivity outer = AlertActivity.this;
		@Override
		protected String doInBackground(String... params) {
			try {
				
				// Returns before requestInFlight is set, so no request is sent without a network.
				if(!isNetworkAvailable()){
					return ("Couldn't connect to server,Cannot Proceed");
				}
				
				AppConfig.requestInFlight = true;
				ParamMap data = new ParamMap();
				ServerClient client = new ServerClient();
				client.setMethodName("loadAlters");
				data.putValue("SEQ_NUM", seqNum);
				client.sendRequest(data);

				// When validateMessage is true, the server's message becomes the error text and
				// the response is not parsed.
				if (client.validateMessage()) 
					return (client.getMessage());
				
				JSONParser jparser = new JSONParser();
				JSONObject jObject = (JSONObject)jparser.parse(client.getResponseData());
				// Expects responseData.ALERTLIST to be an array. A missing key or another type
				// throws, and the catch turns that into the generic load error.
				JSONArray responseBlock = (JSONArray)((JSONObject)jObject.get("responseData")).get("ALERTLIST");
				
				// Cleared only after the response has parsed, so a failed request leaves the
				// previous entries in place.
				alertList.clear();
				for (Iterator iterator = responseBlock.iterator(); iterator.hasNext();) {
					HashMap<String, String> temp =new HashMap<String, String>();
					temp.clear();
					
					JSONObject infosBlock = (JSONObject)iterator.next();
					
					temp.clear();
					// toString throws if an entry lacks MNOTIFY_MSG, which aborts the load with
					// alertList partly filled.
					temp.put("MNOTIFY_MSG", infosBlock.get("MNOTIFY_MSG").toString());					
					alertList.add(temp);
				}
			// Posted only after the whole list is built, and sent to the UI thread because views
			// must be changed there.
			activity.runOnUiThread(new AlertAdapterUpdater(this));

			} catch (Exception ex) {
				return ("Couldn't load alerts,Cannot Proceed");
			}
			// null tells onPostExecute there is nothing to show.
			return null;
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				// A failed dismiss is ignored so the error message below is still shown.
				if(progressDialog != null ){
					try { progressDialog.dismiss();
								} catch(Exception e){}
				}
				
				// onPostExecute already runs on the UI thread, so runOnUiThread runs the
				// AlertMessageTask at once instead of queuing it.
				if(result != null)
					activity.runOnUiThread(new AlertMessageTask(this, result));
			} catch (Exception ex) {
			}
		}
		
		@Override
		protected void onPreExecute() {  
			try {
				// Reuses an existing dialog so repeated loads do not create new ones.
				if(progressDialog == null){
				progressDialog = new ProgressDialog(AlertActivity.activity);
				}
	            progressDialog.setTitle("Processing...");
	            progressDialog.setMessage("Please wait.");
	            progressDialog.setCancelable(false);
	            progressDialog.setIndeterminate(true);
	            progressDialog.show();
			} catch (Exception ex) {
			}
		}
	}
}
