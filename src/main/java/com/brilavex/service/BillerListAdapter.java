/*
 * Fills a list with one row per saved biller and runs the server calls for each row's actions.
 * getView inflates a row from a map of biller fields and puts click listeners on its details
 * panel, bills panel and delete icon, each tagged with the row position. viewBills and
 * deleteBiller start AsyncTasks. These show the helper's shared progress dialog, send a request
 * through ServerClient off the UI thread, and hand any error text back to the UI thread. A null
 * task result means success and raises no alert.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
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

import app.session.AppConfig;
import app.service.ServerClient;
import app.request.ParamMap;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class BillerListAdapter extends BaseAdapter
{
	public String selectedBiller;
	public int selectedPosition;
	String billerCode;
	String billerStatus;
	String billerLabel;
	Context context;
	Activity activity;
	/**
	 * Holds one map per row, keyed by names such as BILLER_SHORT_NAME and BILLS_SERVICE_CODE. The
	 * list is kept by reference, so getCount follows changes made to it elsewhere.
	 */
	ArrayList<HashMap<String, String>> items;
	ContentValues values=new ContentValues();
	/**
	 * A DefaultActivity created here. In this class it supplies the progress dialog field, the
	 * network check and runOnUiThread, and both tasks share its single progress dialog.
	 */
	com.brilavex.common.DefaultActivity helper=new com.brilavex.common.DefaultActivity();

	/**
	 * Per adapter; each constructor sets it from its own activity.
	 */
	private LayoutInflater inflater=null;

	/**
	 * context is used for resources, the new View and the Intent. a is used for the inflater, the
	 * dialogs, runOnUiThread and startActivity.
	 */
	public BillerListAdapter(Activity a, ArrayList<HashMap<String, String>> items,Context context) {

		this.context=context;

		activity = a;
		this.items=items;
		inflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * Shows a non-cancelable alert titled with the app name, with one Ok button handled by
	 * DialogDismissListener. Any exception while building or showing it is swallowed, so no alert
	 * appears and the caller sees no error.
	 */
	public void showAlert(String message) {
		try{

			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			 
			alertDialogBuilder.setMessage(message)
					.setTitle(context.getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogDismissListener(this));
			
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

			}
			catch(Exception qc)
			{
			}

		}
	
	public int getCount() {
		return this.items.size();
	}

	/**
	 * Returns the position itself, not the row's map, so getItem gives no biller data.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a fresh row on every call and ignores convertView, so no row view is reused.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		HashMap<String, String> currentFile=new HashMap<String, String>();
		currentFile=this.items.get(position);
		View v=new View(this.context);

		v=inflater.inflate(R.layout.billpay_manager_listdtls, null);
		
		// Row colour cycles through AppConfig.whiteSolid by position. With a 2-entry array, rows
		// 0, 1 and 2 take entries 0, 1 and 0.
		v.setBackgroundColor(AppConfig.whiteSolid[position%AppConfig.whiteSolid.length]);

		TextView content1lable1View=(TextView)v.findViewById(R.id.lable1);
		TextView content1lable2View=(TextView)v.findViewById(R.id.lable2);

		TextView shortNameView=(TextView)v.findViewById(R.id.txtShotName);
		TextView nameView=(TextView)v.findViewById(R.id.txtBillerName);
		TextView statusView=(TextView)v.findViewById(R.id.txtStatus);
		TextView billerAccountView=(TextView)v.findViewById(R.id.billeracid);
		TextView authenticatorsDetailsView=(TextView)v.findViewById(R.id.billerauthdtl);
		TextView billerServiceCodeView=(TextView)v.findViewById(R.id.billersrvcode);
		TextView billRegistrationView=(TextView)v.findViewById(R.id.billerregsl);
		TextView billDisplaylabelView=(TextView)v.findViewById(R.id.billerdisp);

		LinearLayout viewDetailsView=(LinearLayout)v.findViewById(R.id.viewDtls);		
		viewDetailsView.setClickable(true);
		// The row position is stored as the tag on each clickable part, so one listener class can
		// serve every row and tell the rows apart.
		viewDetailsView.setTag(position);
		viewDetailsView.setOnClickListener(new BillpayItemClickListener(this));

		LinearLayout viewBillsView=(LinearLayout)v.findViewById(R.id.viewBill);		
		viewBillsView.setClickable(true);
		viewBillsView.setTag(position);
		viewBillsView.setOnClickListener(new BillerItemClickListener(this));

		ImageView deleteBillerView=(ImageView)v.findViewById(R.id.delBiller);		
		deleteBillerView.setClickable(true);
		deleteBillerView.setTag(position);
		deleteBillerView.setOnClickListener(new BillerDeleteClickListener(this));

		// Both fonts are loaded from assets again for every row drawn.
		Typeface face = Typeface.createFromAsset(v.getResources().getAssets(),"Sansation-Light.ttf");
		Typeface face1 = Typeface.createFromAsset(v.getResources().getAssets(),"Sansation-Bold.ttf");

		content1lable1View.setTypeface(face1);
		content1lable2View.setTypeface(face1);

		shortNameView.setTypeface(face1);
		nameView.setTypeface(face1);
		statusView.setTypeface(face1);

		content1lable1View.setText("Biller Name");
		content1lable2View.setText("Status");

		// A key missing from the row's map gives null here.
		shortNameView.setText(currentFile.get("BILLER_SHORT_NAME"));
		nameView.setText(currentFile.get("BILLS_SERVICE_NAME"));
		statusView.setText(currentFile.get("BILLER_STATUS"));
		billerAccountView.setText(currentFile.get("BILLER_ACCOUNT_ID"));
		authenticatorsDetailsView.setText(currentFile.get("BILLS_AUTHENTICATORS_DETAILS"));
		billerServiceCodeView.setText(currentFile.get("BILLS_SERVICE_CODE"));
		billDisplaylabelView.setText(currentFile.get("BILLS_DISPLAY_LABEL"));

		return v;
	}

	/**
	 * Deletes one biller on the server. Its params are the biller id, the biller account id and
	 * the row position as a decimal string, in that order.
	 */
	class DeleteBillerTask extends AsyncTask<String, String, String>
	{
		final BillerListAdapter outer = BillerListAdapter.this;
		protected void onPreExecute (){
			try{

				// The dialog is created on first use and then reused, and it lives on the helper,
				// so both tasks share it.
				if(helper.progressDialog==null){
					helper.progressDialog = new ProgressDialog(activity);

				}
				helper.progressDialog.setTitle("Processing...");
				helper.progressDialog.setMessage("Please wait.");
				helper.progressDialog.setCancelable(false);
				helper.progressDialog.setIndeterminate(true);
				helper.progressDialog.show();
			}
			catch(Exception e){
			}
		};

		@Override protected String doInBackground(String... params)
		{
			try{
	
				// When isNetworkAvailable reports no connection, returns an error string without
				// contacting the server.
				boolean connection=helper.isNetworkAvailable();

				if(!connection){
					return "Couldn't connect to server,Cannot Proceed";
				}
				String billerId=params[0];
				String billerAccountId=params[1];
				// A non-numeric position throws NumberFormatException, and the catch turns it into
				// the generic delete error.
				int position=Integer.parseInt(params[2]);
								
				// Sets the global AppConfig.debugMode flag, which affects the whole app and not
				// just this request.
				AppConfig.debugMode=true;

				ParamMap request=new ParamMap();
				ServerClient client=new ServerClient();

				client.setMethodName("billdeskDeleteServices");
			
				request.putValue("BILLID",billerId);
				request.putValue("BILLER_ACCOUNT_ID",billerAccountId);
				
				client.sendRequest(request);

				// Here a true result from validateMessage is treated as a server error. Its
				// message is returned and the row is kept.
				if(client.validateMessage()){
					return client.getMessage();
				}
				// The row is removed only on success. The removal is posted to the UI thread
				// because doInBackground runs off it.
				helper.runOnUiThread(new RemoveItemRunnable(this,position));
				
			}
			catch(Exception e){
				return "Unable to delete biller,Please try again";
			}
			// A null result means success and raises no alert.
			return null;
		};

		/**
		 * Runs on the UI thread. It dismisses the dialog, swallowing any dismiss error, and passes
		 * error text to AdapterMessageRunnable only when the result is non-null.
		 */
		protected void onPostExecute(String result){
			try{
				if(null != helper.progressDialog){
					try{
						helper.progressDialog.dismiss();

					}
					catch(Exception e){}
				}
				if(result!=null){
					activity.runOnUiThread(new AdapterMessageRunnable(this,result));
				}
			}
			catch(Exception e)
			{}
		}
	}

	/**
	 * Fetches the bills for one biller. Its params are the biller id and the account id.
	 */
	class ViewBillsTask extends AsyncTask<String, String, String>
	{
		// the adapter that started this task, reached by BillViewResultRunnable
		final BillerListAdapter outer=BillerListAdapter.this;

		protected void onPreExecute (){
			try{

				if(helper.progressDialog==null){
					helper.progressDialog = new ProgressDialog(activity);

				}
				helper.progressDialog.setTitle("Processing...");
				helper.progressDialog.setMessage("Please wait.");
				helper.progressDialog.setCancelable(false);
				helper.progressDialog.setIndeterminate(true);
				helper.progressDialog.show();
			}
			catch(Exception e){
			}
		};

		@Override protected String doInBackground(String... params)
		{
			try{
	
				boolean connection=helper.isNetworkAvailable();

				if(!connection){
					return "Couldn't connect to server,Cannot Proceed";
				}
				String billerId=params[0];
				String accountId=params[1];
								
				AppConfig.debugMode=true;

				ParamMap request=new ParamMap();
				ServerClient client=new ServerClient();

				client.setMethodName("billdeskViewSpfBills");
			
				request.putValue("BILLER_ID",billerId);
				request.putValue("ACCOUNT_ID",accountId);

				client.sendRequest(request);
		
				// Here a false result from validateMessage means success. The response is parsed
				// as a JSON object and stored through AppConfig.setManagerRef before
				// BillpayViewBills is started.
				if(!client.validateMessage()){
		
					// A response that is not a JSON object makes the parse or the cast throw,
					// which ends in the generic fetch error.
					AppConfig.setManagerRef((JSONObject)new JSONParser().parse(client.getResponseData()));

					Intent i1 = new Intent(context,
							BillpayViewBills.class);

					i1.putExtra("TITLE", "View Bills");
					// The service code, menu title and menu type come from BillpayManager's static
					// fields, not from this row.
					i1.putExtra("SERVICE_CODE",BillpayManager.serviceCode);
					i1.putExtra("MTITLE",BillpayManager.menuTitle);
					i1.putExtra("MENU_TYPE",BillpayManager.menuType);
					activity.startActivity(i1);
					return null;
				}
				else{
					return client.getMessage();
				}
				
			}
			catch(Exception e){
				return "Unable to fetch bills,Please try again";
			}
		};

		/**
		 * Dismisses the shared dialog. Non-null error text goes to BillViewResultRunnable, which
		 * chooses between showing an alert and closing the activity.
		 */
		protected void onPostExecute(String result){
			try{
				if(null != helper.progressDialog){
					try{
						helper.progressDialog.dismiss();

					}
					catch(Exception e){}
				}
				if(result!=null){
					activity.runOnUiThread(new BillViewResultRunnable(this,result));
				}
			}
			catch(Exception e)
			{}
		}
	}
	/**
	 * Creates a new ViewBillsTask on every call, because an AsyncTask instance can be executed
	 * only once.
	 */
	public void viewBills(final String billerId, final String billerAccountId){
		new ViewBillsTask().execute(billerId,billerAccountId);
	}
	/**
	 * The position is passed as a string because every param of the task is a String. It must
	 * parse as an int, or the delete fails with the generic error.
	 */
	public void deleteBiller(final String billerId, final String billerAccountId, final String position){
		new DeleteBillerTask().execute(billerId,billerAccountId,position);
	}
}
