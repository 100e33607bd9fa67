/*
 * Renders one beneficiary row per string map in items and starts two background server calls from
 * those rows. deleteBeneficiary and openBeneficiaryDetails each run an AsyncTask that shows the
 * progress dialog held by serverConnector, checks the network, and sends a named request carrying
 * the beneficiary code. A true validateMessage result counts as failure, and its message goes back
 * to onPostExecute. onPostExecute dismisses the dialog and, for a non-null message, posts a
 * runnable to the UI thread to report it. A successful delete posts a RemoveItemTask with the row
 * position; a successful detail fetch stores the parsed response in AppConfig and opens
 * AccTransferTypeList.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import org.json.simple.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

// Adapter for the beneficiary list, rendering the current list response.
public class BeneficiaryAdapter extends BaseAdapter {
	ContentValues values = new ContentValues();
	Context context;
	Activity activity;
	/**
	 * Held by reference, not copied. getCount and getView read it on every call, and each map must
	 * carry the keys that getView reads.
	 */
	ArrayList<HashMap<String, String>> items;
	private LayoutInflater inflater = null;
	public int selectedIndex;
	public String selectedId;
	String title;
	// Holds the shared progress dialog and the network check.
	 DefaultActivity serverConnector = new DefaultActivity();
	
	/**
	 * The layout inflater comes from activity, while context is used for resources, new views and
	 * intents.
	 */
	public BeneficiaryAdapter(Activity activity,ArrayList<HashMap<String, String>> items,Context context) {
		this.context = context;
		this.activity = activity;
		this.items = items;
		inflater = (LayoutInflater) this.activity.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	/**
	 * The dialog can't be cancelled by back or an outside touch, so only its Ok button closes it;
	 * Ok is handled by a ParentFinishClickListener given this adapter. Any exception while
	 * building or showing the dialog is swallowed, and then nothing appears.
	 */
	public void showMessage(String str)
	{
		try
		{
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					this.activity);
			alertDialog.setMessage(str)
					.setTitle(context.getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok",
							new ParentFinishClickListener(this));
			AlertDialog dialog = alertDialog.create();
			dialog.show();	
		}
		catch(Exception ex)
		{
		}
		
	}
	
	/**
	 * The array order, code and then position, is the order doInBackground reads by index.
	 */
	public void deleteBeneficiary(String benefCode,String position){
		new DeleteBeneficiaryTask().execute(new String[]{benefCode,position});
	}
	
	/**
	 * The five values go in the order doInBackground reads them: code, name, mobile, email,
	 * transfer count. On success they become extras of the next screen.
	 */
	public void openBeneficiaryDetails(String benefCode,String name,String mobile,String email,String firstTrfCount)
	{
		new BeneficiaryTransferTask().execute(new String[]{benefCode,name,mobile,email,firstTrfCount});
	}

	/**
	 * Runs the delete request off the UI thread. The result string is the message to report, and
	 * null means nothing to report.
	 */
	class DeleteBeneficiaryTask extends AsyncTask<String, String, String> {
		final BeneficiaryAdapter owner = BeneficiaryAdapter.this;
		// Gives the runnables created by this task access to the adapter.
		final BeneficiaryAdapter adapter = BeneficiaryAdapter.this;

		@Override
		protected void onPreExecute() {
			try {
				// The progress dialog lives on serverConnector. It is created on first use and
				// then reused by both tasks of this adapter.
				if (serverConnector.progressDialog == null)
					serverConnector.progressDialog = new ProgressDialog(
							activity);
				serverConnector.progressDialog.setTitle("Processing...");
				serverConnector.progressDialog.setMessage("Please wait.");
				serverConnector.progressDialog.setCancelable(false);
				serverConnector.progressDialog.setIndeterminate(true);
				serverConnector.progressDialog.show();
			} catch (Exception e) {
			}
		}

		@Override
		protected String doInBackground(String... args) {
			try {
				// With no network, no request is sent and this text is reported through
				// SessionExpiryTask.
				if (!serverConnector.isNetworkAvailable()) {
					return "Couldn't connect to server,Cannot Proceed";
				} else {
					String strBenefCode = args[0];
					// A non-numeric position throws here, and the catch returns an error text, so
					// no request is sent and an alert is shown.
					int strPosition = Integer.parseInt(args[1]);
					AppConfig.debugMode=true;
					ParamMap request = new ParamMap();
					ServerClient client = new ServerClient();;
	
					// The method name and the BEN_CODE parameter together define the delete
					// request.
					client.setMethodName("deleteBeneficiary");
					request.putValue("BEN_CODE",strBenefCode);
	
					client.sendRequest(request);
					// A true result is treated as failure: the server's message is returned for
					// display, and the row is not removed.
					if (client.validateMessage()) {
						return client.getMessage();
					}else{
						// Row removal is posted to the UI thread with the parsed position, because
						// adapter data and views are changed there and not on this background
						// thread.
						serverConnector.runOnUiThread(new RemoveItemTask(this, strPosition));
					}
				}
			} catch (Exception ex) {
				// Any exception, from the parse or from the request, becomes this generic message.
				return "Unable to process the request,Cannot Proceed";
			}
			// null means success. onPostExecute shows nothing in that case.
			return null;
		}

		@Override
		protected void onPostExecute(String message) {
			try {
				// The dialog is dismissed before any message is posted. A failed dismiss is
				// ignored so the message is still reported.
				if (serverConnector.progressDialog != null) {
					try {
						serverConnector.progressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				if (message != null) {
					// SessionExpiryTask receives this task and the message to report.
					activity.runOnUiThread(new SessionExpiryTask(this, message));
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Fetches the transfer data for one beneficiary and, on success, starts AccTransferTypeList
	 * from doInBackground.
	 */
	class BeneficiaryTransferTask extends AsyncTask<String, String, String> {
		// Gives the runnables created by this task access to the adapter.
		final BeneficiaryAdapter adapter = BeneficiaryAdapter.this;

		@Override
		protected void onPreExecute() {
			try {
				if (serverConnector.progressDialog == null)
					serverConnector.progressDialog = new ProgressDialog(
							activity);
				serverConnector.progressDialog.setTitle("Processing...");
				serverConnector.progressDialog.setMessage("Please wait.");
				serverConnector.progressDialog.setCancelable(false);
				serverConnector.progressDialog.setIndeterminate(true);
				serverConnector.progressDialog.show();
			} catch (Exception e) {
			}
		}
		@Override
		protected String doInBackground(String... args) {
			try {
				if (!serverConnector.isNetworkAvailable()) {
					return "Couldn't connect to server,Cannot Proceed";
				} else {
					String strBenefCode = args[0];
					String strBenefName = args[1];
					String strBenefMobile = args[2];
					String strBenefEmail = args[3];
					String strBenefTrfCount = args[4];
					AppConfig.debugMode=true;
					ParamMap request = new ParamMap();
					ServerClient client = new ServerClient();;
					client.setMethodName("getBeneficiaryTransfer");
					request.putValue("BENEFCODE",strBenefCode);
					client.sendRequest(request);
					// Same failure rule as the delete: a true result returns the server message,
					// and no screen opens.
					if (client.validateMessage()) {
						return client.getMessage();
					}else{
					// The buffer is cleared and then set to the parsed response. A response that
					// is not a JSON object fails the cast, the catch returns the generic message,
					// and no screen opens.
					AppConfig.setFileBuffer("");
				    AppConfig.setFileBuffer((JSONObject) new org.json.simple.parser.JSONParser().parse(client.getResponseData()));
				    Intent nextScreen = new Intent(context,AccTransferTypeList.class);
				    // Title, menu title and menu type come from static fields of BeneficiaryList,
				    // so they hold whatever that screen last set.
				    nextScreen.putExtra("TITLE", BeneficiaryList.title);
				    nextScreen.putExtra("MTITLE", BeneficiaryList.menuTitle);
				    nextScreen.putExtra("MENU_TYPE", BeneficiaryList.menuType);
				    nextScreen.putExtra("BENFE_CODE", strBenefCode);
				    nextScreen.putExtra("BEN_NAME", strBenefName);
				    nextScreen.putExtra("BENF_MOBILE", strBenefMobile);
				    nextScreen.putExtra("BENF_EMAIL", strBenefEmail);
				    nextScreen.putExtra("BENF_TRFCOUNT", strBenefTrfCount);
					activity.startActivity(nextScreen);
					}
				}
			} catch (Exception ex) {
				return "Unable to process the request,Cannot Proceed";
			}
			return null;
		}
		@Override
		protected void onPostExecute(String message) {
			try {
				if (serverConnector.progressDialog != null) {
					try {
						serverConnector.progressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				if (message != null) {
					// On failure, the runnable finishes the activity when AppConfig holds neither
					// a group name nor a message text; otherwise it shows message through
					// showMessage.
					activity.runOnUiThread(new BeneficiaryTransferFailureRunnable(this,message));
				}
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int index) {
		// Returns the position itself, not the row map; row data is read from items directly.
		return index;
	}

	@Override
	public long getItemId(int index) {
		return index;
	}
	
	@Override
	public View getView(final int index, View convertView, ViewGroup parentView) {
		HashMap<String, String> param = new HashMap<String, String>();

		param = items.get(index);
		View vi = new View(context);
		// A fresh row is inflated on every call. convertView is not reused, and the placeholder
		// View from the line above is replaced at once.
		vi = inflater.inflate(R.layout.beneficiary_list_dtls, null);
		
		int count = AppConfig.rowColors.length;
		// Row colours cycle through AppConfig.rowColors, which must not be empty. With 3 colours,
		// row 4 gets rowColors[1].
		vi.setBackgroundColor(AppConfig.rowColors[index % count]);
		
		
		
		LinearLayout layout = (LinearLayout) vi.findViewById(R.id.layout); 
		LinearLayout layout1 = (LinearLayout) vi.findViewById(R.id.layout1); 
		LinearLayout layout2 = (LinearLayout) vi.findViewById(R.id.layout2); 
		LinearLayout layout3 = (LinearLayout) vi.findViewById(R.id.layout3);
		LinearLayout layout4 = (LinearLayout) vi.findViewById(R.id.layout4);
		LinearLayout layout5 = (LinearLayout) vi.findViewById(R.id.layout5);
		TextView lable1= (TextView)vi.findViewById(R.id.lable1);
		TextView lable2= (TextView)vi.findViewById(R.id.lable2);
		TextView lable3 = (TextView)vi.findViewById(R.id.lable3);
		TextView lable4= (TextView)vi.findViewById(R.id.lable4);
		TextView lable5a = (TextView)vi.findViewById(R.id.lable5a);
		TextView lable5b = (TextView)vi.findViewById(R.id.lable5b);
		TextView lable5c = (TextView)vi.findViewById(R.id.lable5c);
		TextView txtbenfCode = (TextView)vi.findViewById(R.id.txtBeneficiaryCode);
		TextView txtbenfName = (TextView)vi.findViewById(R.id.txtBenfName);
		TextView txtbenfMobNo = (TextView)vi.findViewById(R.id.txtBenfMobile);
		TextView txtbenfEmail = (TextView)vi.findViewById(R.id.txtBenfEmail);
		TextView txtTypesCount = (TextView)vi.findViewById(R.id.txtTypesCount);
		TextView txtActive = (TextView)vi.findViewById(R.id.txtActive);
		TextView txtDeactivate = (TextView)vi.findViewById(R.id.txtDeactivate);
		TextView txtPending = (TextView)vi.findViewById(R.id.txtPending);
		LinearLayout layoutDetails= (LinearLayout) vi.findViewById(R.id.detailLayout);
		// The details area and the delete icon both carry the row position as their tag, and each
		// gets its own listener built with this adapter.
		layoutDetails.setTag(index);
		layoutDetails.setOnClickListener(new BeneficiarySelectListener(this));
		ImageView delBtn= (ImageView) vi.findViewById(R.id.delBenf);
		delBtn.setClickable(true);
		delBtn.setTag(index);
		delBtn.setOnClickListener(new BeneficiaryClickListener(this));
		
		
		Resources res = vi.getResources();
		
		@SuppressWarnings("unused")
		Typeface tf = Typeface.createFromAsset(res.getAssets(), "Sansation-Light.ttf");
		// Only this bold face is applied, and it goes to every label and value below.
		tf = Typeface. createFromAsset(res.getAssets(), "Sansation-Bold.ttf");
		lable1.setTypeface(tf);
		lable2.setTypeface(tf);
		lable3.setTypeface(tf);
		lable4.setTypeface(tf);
		lable5a.setTypeface(tf);
		lable5b.setTypeface(tf);
		lable5c.setTypeface(tf);
		txtbenfCode.setTypeface(tf);
		txtbenfName.setTypeface(tf);
		txtbenfMobNo.setTypeface(tf);
		txtbenfEmail.setTypeface(tf);
		txtActive.setTypeface(tf);
		txtDeactivate.setTypeface(tf);
		txtPending.setTypeface(tf);

		lable1.setText("Name");
		lable2.setText("Mobile No");
		lable3.setText("E-Mail");
		lable5a.setText("Active");
		lable5b.setText("Deactive");
		lable5c.setText("Pending");
		lable5a.setTextColor(Color.rgb(13, 188, 13));
		lable5b.setTextColor(Color.rgb(166, 55, 55));
		lable5c.setTextColor(Color.rgb(13, 55, 188));
		
		// All four layouts are made visible first; the transfer-type count then decides between
		// layout4 and layout5.
		layout1.setVisibility(View.VISIBLE);
		layout2.setVisibility(View.VISIBLE);
		layout3.setVisibility(View.VISIBLE);
		layout4.setVisibility(View.VISIBLE);
		// NO_TRAN_TYPE must be present, or equalsIgnoreCase throws. For example, "2" hides layout4
		// and shows layout5 with the active, deactive and pending counts, while "0" or "" puts the
		// not-added note in layout4 and hides layout5.
		if(!(param.get("NO_TRAN_TYPE").equalsIgnoreCase("0")) && !(param.get("NO_TRAN_TYPE").equalsIgnoreCase("")))
		{
			layout4.setVisibility(View.GONE);
			layout5.setVisibility(View.VISIBLE);
		}
		else
		{
			lable4.setText("Transfer types has not been added");
			layout5.setVisibility(View.GONE);
		}
		txtbenfCode.setText(param.get("BEN_CODE"));
		txtbenfName.setText(param.get("NAME"));
		txtbenfMobNo.setText(param.get("MOBILE_NO"));
		txtbenfEmail.setText(param.get("EMAIL_ID"));
		txtTypesCount.setText(param.get("NO_TRAN_TYPE"));
		txtActive.setText(param.get("NO_ACT"));
		txtDeactivate.setText(param.get("NO_DEACT"));
		txtPending.setText(param.get("NO_PEND_ACT"));

		return vi;
	}
	

}
