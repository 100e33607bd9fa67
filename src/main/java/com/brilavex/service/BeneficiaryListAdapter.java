/*
 * Shows beneficiaries as a list of header rows and detail rows, and runs beneficiary actions off
 * the UI thread. getView uses a header layout for items holding "KEY" and a detail layout
 * otherwise. A detail row gets labels, transfer-type fields and a status-dependent action button,
 * and both of its buttons get listeners built with this adapter. startBeneficiaryAction hands
 * code, sequence, action and row index to ActionTask. ActionTask shows the progress dialog kept on
 * the shared DefaultActivity instance, calls the server, stores refreshed data in AppConfig and
 * posts UI work. A non-null result string is shown as an error after the dialog is dismissed.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolin.pugb.R;
import com.brilavex.common.DefaultActivity;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;

public class BeneficiaryListAdapter extends BaseAdapter {

	/**
	 * Per adapter; each constructor sets it from its own activity.
	 */
	private LayoutInflater inflater = null;
	/**
	 * Row data in display order; each map is either a header holding "KEY" or a detail row read
	 * through TRANSFER_TYPE, STATUS and account fields.
	 */
	ArrayList<HashMap<String, String>> items;
	Activity activity;
	Context context;
	ContentValues values = new ContentValues();
	/**
	 * Used for its network check and as the holder of the progress dialog that onPreExecute shows
	 * and onPostExecute dismisses; ListItemRemoveRunnable is also posted through it.
	 */
	DefaultActivity network = new DefaultActivity();
	String beneficiaryCode, beneficiaryIfsc, beneficiaryName;
	public int selectedIndex;
	public String statusText;

	public static String selectedCode = "",selectedSequence = "",selectedType = "",
			selectedName = "",selectedAccount = "",selectedIfsc = "",
			selectedStatus = "",selectedMode = "";

	public BeneficiaryListAdapter(Activity activity, ArrayList<HashMap<String, String>> items, Context cx) {
		this.context = cx;
		this.activity = activity;
		this.items = items;

		inflater = (LayoutInflater) this.activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Looks a string resource up by its name at run time, which is how the row labels below are
	 * chosen; an unknown name gives identifier 0, and getString then throws
	 * Resources.NotFoundException.
	 */
	private String resolveString(String res) {
		String pkgName = context.getPackageName();
		int resID = context.getResources().getIdentifier(res, "string", pkgName);
		String message = context.getString(resID);
		return message;
	}

	/**
	 * Builds a non-cancelable dialog titled with the app name, whose Ok button is handled by
	 * BeneficiaryDialogFinishListener; any failure while building or showing it is swallowed, so
	 * no dialog appears.
	 */
	public void showMessage(String message) {
		try {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					activity);

			// set message and title
			alertDialogBuilder.setMessage(message)
					.setTitle(this.context.getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new BeneficiaryDialogFinishListener(this));

			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * The row index travels as a string alongside the other three values because AsyncTask takes a
	 * single parameter type; ActionTask parses it back, and a non-numeric index ends in the
	 * generic error message.
	 */
	public void startBeneficiaryAction(String cd, String sq, String stat, String index){
		ActionTask at = new ActionTask();
		at.execute(new String[]{cd, sq, stat, index});

	}

	class ActionTask extends AsyncTask<String, String, String> {
		/**
		 * Outer adapter, reachable by the Runnables posted below, which receive the task itself.
		 */
		final BeneficiaryListAdapter adapter = BeneficiaryListAdapter.this;
		@Override
		protected String doInBackground(String... params) {
			try {
				// Returning a string here skips every server call; onPostExecute then shows it
				// through ActionFinishRunnable.
				if (network.isNetworkAvailable() == false) {

					return "Couldn't connect to server,Cannot Proceed";
				} else {

					// The order is code, sequence, action, row index, as packed by
					// startBeneficiaryAction. Action "1" requests an activation OTP, and any other
					// value goes to actDeactDelTransferType; "3" also removes the row afterwards.
					String code = params[0], seq = params[1], actDelete = params[2];
					int index = Integer.parseInt(params[3]);

					//generate Ben Act otp
					if(actDelete.equalsIgnoreCase("1")){
						AppConfig.debugMode = true;
						ParamMap paramMap = new ParamMap();
						ServerClient serverClient = new ServerClient();
						serverClient.setMethodName("generateBenActOtp");
						paramMap.putValue("BEN_CODE", code);
						paramMap.putValue("BEN_CODE_SL", seq);
						serverClient.sendRequest(paramMap);
						// When validateMessage() is true, the server message becomes the task
						// result and no activation work starts; otherwise
						// BeneficiaryActivationStarter runs on the UI thread and null is returned.
						if (serverClient.validateMessage()) {
							return serverClient.getMessage();
						} else {
							activity.runOnUiThread(new BeneficiaryActivationStarter(this));
						}
					}else {
						//act/deact/delete beneficiary

						AppConfig.debugMode = true;
						ParamMap paramMap = new ParamMap();
						ServerClient serverClient = new ServerClient();
						serverClient.setMethodName("actDeactDelTransferType");
						paramMap.putValue("BEN_CODE", code);
						paramMap.putValue("BEN_CODE_SL", seq);
						paramMap.putValue("ACT_DEACT_DEL", actDelete);

						serverClient.sendRequest(paramMap);
						// Each request in this chain stops on a validateMessage() hit. A rejected
						// action therefore never triggers the refresh calls, and a failed refresh
						// leaves the later steps undone.
						if (serverClient.validateMessage()) {
							return serverClient.getMessage();
						}


						//list beneficiary
						AppConfig.debugMode = true;
						paramMap = new ParamMap();
						serverClient = new ServerClient();
						serverClient.setMethodName("getBeneficiary");
						serverClient.sendRequest(paramMap);
						if (serverClient.validateMessage()) {
							return serverClient.getMessage();
						}
						AppConfig.setDataSource("");
						// The response must parse to a JSON object; anything else throws, and the
						// catch below turns it into the generic message.
						AppConfig.setDataSource((JSONObject) new JSONParser().parse(serverClient.getResponseData()));

						//getBeneficiaryTransfer
						AppConfig.debugMode = true;
						paramMap = new ParamMap();
						serverClient = new ServerClient();
						serverClient.setMethodName("getBeneficiaryTransfer");
						// This step sends only the beneficiary code, under BENEFCODE, not the
						// sequence; its parsed reply is kept in AppConfig's file buffer.
						paramMap.putValue("BENEFCODE", code);
						serverClient.sendRequest(paramMap);
						if (serverClient.validateMessage()) {
							return serverClient.getMessage();
						}
						AppConfig.setFileBuffer("");
						AppConfig.setFileBuffer((JSONObject) new JSONParser().parse(serverClient.getResponseData()));


						// Action "3" removes the row at index on the UI thread; every other action
						// runs AccTransferTypeStarter instead.
						if (actDelete.equalsIgnoreCase("3")) {
							network.runOnUiThread(new ListItemRemoveRunnable(this, index));
						} else {
							activity.runOnUiThread(new AccTransferTypeStarter(this));
						}
					}
					// null tells onPostExecute that the UI work is already posted and there is no
					// error to show.
					return null;
				}
			} catch (Exception exception) {
				// Network, parsing and index errors all end in this one fixed message.
				return "Unable to process the request, please try again";
			}
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// The dialog is dismissed before any error is shown; a failed dismiss is ignored,
				// so the result is still reported.
				if (network.progressDialog != null) {
					try {
						network.progressDialog.dismiss();
					} catch (Exception e) {
					}
				}
				if (result != null) {
					activity.runOnUiThread(new ActionFinishRunnable(this, result));
				}
			} catch (Exception exception) {
			}
		}

		@Override
		protected void onPreExecute() {
			try {
				// The dialog is created once and reused on later runs, because network is the same
				// instance for this adapter's lifetime.
				if (network.progressDialog == null) {
					network.progressDialog = new ProgressDialog(activity);
				}
				network.progressDialog.setTitle("Processing...");
				network.progressDialog.setMessage("Please wait.");
				network.progressDialog.setCancelable(false);
				network.progressDialog.setIndeterminate(true);
				network.progressDialog.show();
			} catch (Exception exception) {
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		HashMap<String, String> obj = new HashMap<String, String>();
		obj = items.get(position);
		// Header rows are recognised only by the presence of "KEY"; they show that value and skip
		// all button and status setup.
		if (obj.containsKey("KEY")) {
			rowView = new View(context);
			// convertView is not used, so every call inflates a new row.
			rowView = inflater.inflate(R.layout.accounttrftype_list_head,
					null);

			TextView txtBeneficiaryCode = (TextView) rowView
					.findViewById(R.id.txtBeneficiaryCode);

			txtBeneficiaryCode.setText(obj.get("KEY"));

			Typeface typeface = Typeface.createFromAsset(rowView.getResources().getAssets(), "Sansation-Regular.ttf");
			typeface = AppConfig.typeface;

			txtBeneficiaryCode.setTypeface(typeface);
		} else {
			rowView = new View(context);
			rowView = inflater.inflate(R.layout.accounttrftype_list_dtls,
					null);

			// Row colours cycle through AppConfig.whiteSolid. With a two-entry array, positions 0,
			// 2 and 4 take the first colour and 1, 3 and 5 the second; header positions count too.
			rowView.setBackgroundColor(AppConfig.whiteSolid[position % AppConfig.whiteSolid.length]);
			

			LinearLayout layout = (LinearLayout) rowView
					.findViewById(R.id.layout);
				LinearLayout layout1 = (LinearLayout) rowView
						.findViewById(R.id.layout1);
				LinearLayout layout2 = (LinearLayout) rowView
						.findViewById(R.id.layout2);
				LinearLayout layout3 = (LinearLayout) rowView
						.findViewById(R.id.layout3);

				LinearLayout layout4 = (LinearLayout) rowView
						.findViewById(R.id.layout4);
				LinearLayout layout5 = (LinearLayout) rowView
						.findViewById(R.id.layout5);
				LinearLayout layout6 = (LinearLayout) rowView
						.findViewById(R.id.layout6);
				TextView lable1 = (TextView) rowView
						.findViewById(R.id.lable1);

				TextView lable2 = (TextView) rowView
						.findViewById(R.id.lable2);

				TextView lable3 = (TextView) rowView
						.findViewById(R.id.lable3);

				TextView lable4 = (TextView) rowView
						.findViewById(R.id.lable4);
			
			TextView txtType = (TextView) rowView
					.findViewById(R.id.txtType);

			TextView txtAccNumber = (TextView) rowView
					.findViewById(R.id.txtAccMMID);

			TextView txtIFSC = (TextView) rowView
					.findViewById(R.id.txtIFSCMobile);

			TextView txtStatus = (TextView) rowView
					.findViewById(R.id.txtStatus);

				final Button btnAction = (Button) rowView
						.findViewById(R.id.btnAction);
				Button btnDelete = (Button) rowView
						.findViewById(R.id.btnDelete);

				Typeface typeface = Typeface.createFromAsset(rowView.getResources().getAssets(), "Sansation-Light.ttf");
				Typeface typefaceTabTxt = Typeface.createFromAsset(rowView.getResources().getAssets(),	"Sansation-Bold.ttf");

			lable1.setTypeface(typefaceTabTxt);
			lable2.setTypeface(typefaceTabTxt);
			lable3.setTypeface(typefaceTabTxt);
			lable4.setTypeface(typefaceTabTxt);
			txtType.setTypeface(typefaceTabTxt);
			txtAccNumber.setTypeface(typefaceTabTxt);
			txtIFSC.setTypeface(typefaceTabTxt);
			txtStatus.setTypeface(typefaceTabTxt);
			btnAction.setTypeface(typefaceTabTxt);
			btnDelete.setTypeface(typefaceTabTxt);
			
			// Every detail row needs a TRANSFER_TYPE entry, because equalsIgnoreCase is called on
			// its value. Types 1, 2 and 7 show account number and IFSC under the same labels and
			// differ only in the type text.
			if (obj.get("TRANSFER_TYPE").equalsIgnoreCase("1")) {// for RTGS transfer type
				lable1.setText(this.resolveString("lblbenefcreate1"));
				lable2.setText(this.resolveString("lblbenefcreate8"));
				lable3.setText(this.resolveString("lblbenefcreate2"));
				txtType.setText("RTGS");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				txtAccNumber.setText(obj.get("ACCOUNT_NUMBER"));
				txtIFSC.setText(obj.get("IFSC"));
			} else if (obj.get("TRANSFER_TYPE").equalsIgnoreCase("2")) {// for NEFT transfer type
				lable1.setText(this.resolveString("lblbenefcreate1"));
				lable2.setText(this.resolveString("lblbenefcreate8"));
				lable3.setText(this.resolveString("lblbenefcreate2"));
				txtType.setText("NEFT");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				txtAccNumber.setText(obj.get("ACCOUNT_NUMBER"));
				txtIFSC.setText(obj.get("IFSC"));
			} else if (obj.get("TRANSFER_TYPE").equalsIgnoreCase("3")) {
				lable1.setText(this.resolveString("lblbenefcreate1"));
				lable2.setText(this.resolveString("lblbenefcreate8"));
				txtType.setText("Within Bank");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.GONE);
				txtAccNumber.setText(obj.get("ACCOUNT_NUMBER"));
			} else if (obj.get("TRANSFER_TYPE").equalsIgnoreCase("7")) {
				lable1.setText(this.resolveString("lblbenefcreate1"));
				lable2.setText(this.resolveString("lblbenefcreate8"));
				lable3.setText(this.resolveString("lblbenefcreate2"));
				txtType.setText("IMPS");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				txtAccNumber.setText(obj.get("ACCOUNT_NUMBER"));
				txtIFSC.setText(obj.get("IFSC"));
			} else if (obj.get("TRANSFER_TYPE").equalsIgnoreCase("7M")) {//for IMPS MMID transfer type
				lable1.setText(this.resolveString("lblbenefcreate1"));
				lable2.setText(this.resolveString("lblbenefcreate11"));
				lable3.setText(this.resolveString("lblbenefcreate9"));
				txtType.setText("IMPS");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.VISIBLE);
				txtAccNumber.setText(obj.get("PAYEE_MMID"));
				txtIFSC.setText(obj.get("PAYEE_MOB_NUM"));
			} else if (obj.get("TRANSFER_TYPE").equalsIgnoreCase("7A")) {
				lable1.setText(this.resolveString("lblbenefcreate1"));
				lable2.setText(this.resolveString("lblbenefcreate10"));
				txtType.setText("AADHAR");
				layout1.setVisibility(View.VISIBLE);
				layout2.setVisibility(View.VISIBLE);
				layout3.setVisibility(View.GONE);
				txtAccNumber.setText(obj.get("PAYEE_AADHAR_NUM"));
			}
			 // These layouts are hidden first and shown again below for any non-empty type,
			 // including a value that no branch above matched.
			 layout.setVisibility(View.GONE);
				layout4.setVisibility(View.GONE);
				layout5.setVisibility(View.GONE);
		     if (!obj.get("TRANSFER_TYPE").equalsIgnoreCase("")) {  //only then the type of transfer will be defined
		      	  layout.setVisibility(View.VISIBLE);
						layout4.setVisibility(View.VISIBLE);
						layout5.setVisibility(View.VISIBLE);
						
						lable4.setText(this.resolveString("lblbenefcreate12"));
						
				      // "A" gives the button one label on red; "D" and "P" give another label on
				      // green, and a missing or empty status is treated like "P". Any other
				      // non-empty status keeps the blue set below and the layout's own texts.
				      if (obj.get("STATUS")!= null &&  !obj.get("STATUS").equalsIgnoreCase("")) {
				    	  // The delete button text is set only when a status exists.
				    	  btnDelete.setText(this.resolveString("lblbenefcreate13"));
				    	  btnAction.setBackgroundColor(Color.rgb(13,13,166));
				    	  if (obj.get("STATUS").equalsIgnoreCase("A")) {
					        	txtStatus.setText(this.resolveString("lblbenefcreate14"));
					        	btnAction.setText(this.resolveString("lblbenefcreate15"));
				        	btnAction.setBackgroundColor(Color.rgb(166,55,55));
					        }else if (obj.get("STATUS").equalsIgnoreCase("D")) {
					        	txtStatus.setText(this.resolveString("lblbenefcreate15"));
					        	btnAction.setText(this.resolveString("lblbenefcreate17"));
				        	btnAction.setBackgroundColor(Color.rgb(13,188,13));
					        }
					        else if (obj.get("STATUS").equalsIgnoreCase("P")) {
					        	txtStatus.setText(this.resolveString("lblbenefcreate16"));
					        	btnAction.setText(this.resolveString("lblbenefcreate17"));
					        	btnAction.setBackgroundColor(Color.rgb(13,188,13));
					        }
				      }else {
				    	  txtStatus.setText(this.resolveString("lblbenefcreate16"));
			        	btnAction.setText(this.resolveString("lblbenefcreate17"));
			        	btnAction.setBackgroundColor(Color.rgb(13,188,13));
				      }
		      }

				btnAction.setClickable(true);
				// The row position is stored as each button's tag; it is the only per-row value
				// attached to the click, since each listener is given only this adapter.
				btnAction.setTag(position);
				btnAction.setOnClickListener(new BenefTypeItemClickListener(this));

				btnDelete.setClickable(true);
				btnDelete.setTag(position);
				btnDelete.setOnClickListener(new BeneficiaryItemClickListener(this));
		}
		return rowView;
	}
}
