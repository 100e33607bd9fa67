/*
 * Runs a recharge bill-payment screen in three stages. On create, it loads the debit accounts from
 * the session token into one spinner and starts ServiceTask, whose first request fetches the
 * service list for the category code in the intent. A second ServiceTask request, given
 * "name|code", fetches that service's header and field layout and stores it in AppConfig's
 * callback reference, from which buildServiceView creates one input row per field. runInBackground
 * then checks each field against its regex and the amount against the minimum, sends the
 * validation request and, on success, opens BillpayRechargeConfirm; the CONFIRM_DETAILS it sends
 * is whatever populateDate7 last built.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import ui.window.style.util.ScreenStyler;
import core.ui.listener.ActionListener;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Static view fields are shared by every instance of this class and are cleared in onDestroy; the
 * per-row arrays are sized anew in buildServiceView.
 */
public class BillpayRecharge extends DefaultActivity implements ActionListener {
	static TextView tvTitle;
	static Button btnSubmit, btnCancel;
	static LinearLayout ll1;
	/**
	 * Copied from intent extras in onCreate and forwarded unchanged to the confirmation screen.
	 */
	private static String title, mTitle, pageType, menuType;
	List<String> lstAccount = new ArrayList<String>();
	List<String> lstAccountName = new ArrayList<String>();
	List<String> lstServiceCode = new ArrayList<String>();
	ArrayAdapter<String> adapterAccount;
	ArrayAdapter<String> adapterService;
	static Spinner spnFromAccount, spnService;
	static CustomEditText edtNumberPlusCode;
	public Activity activity;
	public Context context;
	/**
	 * One entry per SERVICEPAYMENT row, in response order, so index i here matches index i in the
	 * arr_ view arrays.
	 */
	String[] inputTypeArray;
	String[] validRegexArray;
	String[] displayLabelArray;
	String[] fieldNameArray;
	String[] remidersArray;
	/**
	 * One entry per SERVICEHEADER row; runInBackground reads only index 0, for the minimum amount,
	 * biller id and nickname.
	 */
	String serviceDetails[], minimumAmountArray[], serviceCodeArray[],
			serviceNickNameArray[], serviceAddressArray[];

	static TextView tvHeader, tvBalance, lblBalance, tvTransAmount,
			tvBalanceAmount, servicename, servicedesc;
	/**
	 * arr_lblRecharge gets a label for every row, while arr_txtValue and arr_infoImgReminders get
	 * views only for rows of input type 1, 2 or 3, leaving other slots null.
	 */
	static TextView arr_lblRecharge[];
	static EditText arr_txtValue[];
	static Spinner arr_spnRecharge[];
	static EditText arr_txtType[];
	static ImageView arr_infoImgReminders[];
	public static String lastValue = "";
	/**
	 * Rebuilt by populateDate7 as HEAD/DESC pairs and sent whole as the CONFIRM_DETAILS extra.
	 */
	private static ArrayList<HashMap<String, String>> details = new ArrayList<HashMap<String, String>>();
	static ContentValues cv7 = new ContentValues();
	/**
	 * controlId is the base for generated view ids and moves up by 4 per field row;
	 * mainlayoutcount is the number of field rows and bounds every loop over the per-row arrays.
	 */
	int mainlayoutcount = 0, controlId = 12346, addControlId = -1,
			relativeLayoutId = 0, relativeLayoutIdOld = 0, rowcount = 0, rowIndex = 0;
	public ProgressDialog pd5;
	/**
	 * serviceCode holds the category code from the SERVICE_CODE extra; accountNo starts as the
	 * first account's number, set in populateDate6.
	 */
	String serviceCode = "", service = "", accountNo = "";
	Typeface tf, tfs, tfb;
	RelativeLayout relativeLayout;

	/**
	 * Each call creates a new task because an AsyncTask instance can execute only once; the two
	 * strings arrive as params[0] and params[1] in doInBackground.
	 */
	public void runServiceTask(String servicename, String details) {
		ServiceTask serviceTask = new ServiceTask();
		serviceTask.execute(servicename, details);
	}

	/**
	 * Builds a modal dialog on the activity reference with a single Ok button; any exception while
	 * showing it, such as when the window is already gone, is swallowed.
	 */
	public void showMessage(String msg) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setMessage(msg)
					.setTitle(getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
		} catch (Exception e) {
		}

	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			// All setup sits in one try, so an exception anywhere, such as missing intent extras
			// reaching getString, silently skips the remaining steps and leaves later views
			// without listeners or typefaces.
			super.onCreate(savedInstanceState);
			setContentView(R.layout.billpay_recharge);
			ScreenStyler.apply(this, 2, 0, null);
			context = getApplicationContext();
			activity = this;
			tf = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
			tfs = Typeface.createFromAsset(getResources().getAssets(),
					"Sansation-Regular.ttf");
			tfb = Typeface.createFromAsset(getResources().getAssets(),
					"Sansation-Bold.ttf");
			relativeLayout = (RelativeLayout) findViewById(R.id.relative1);
			relativeLayout.setVisibility(View.GONE);
			relativeLayout.removeAllViews();
			ll1 = (LinearLayout) findViewById(R.id.descriptionlayout);
			tvHeader = (TextView) findViewById(R.id.TextView02);
			tvBalance = (TextView) findViewById(R.id.TextView04);
			tvTransAmount = (TextView) findViewById(R.id.TextView05);
			servicename = (TextView) findViewById(R.id.serviceName);
			servicedesc = (TextView) findViewById(R.id.serviceDesc);
			lblBalance = (TextView) findViewById(R.id.lblBalanceAmt);
			tvBalanceAmount = (TextView) findViewById(R.id.txtBalanceAmt);
			spnFromAccount = (Spinner) findViewById(R.id.txtFromAccount);
			spnService = (Spinner) findViewById(R.id.txtBillerPayee);
			edtNumberPlusCode = (CustomEditText) findViewById(R.id.txtTranAmt);
			Bundle extra = this.getIntent().getExtras();
			// This category code goes to the LIST1 request as CATCODE and later to the validation
			// request as both SERVICE_CODE and BILLER_CAT.
			serviceCode = extra.getString("SERVICE_CODE");
			// The LIST1 task starts before adapterService is created below. It hands the adapter to
			// the spinner on the UI thread, so that cannot run until onCreate has returned.
			runServiceTask("LIST1", serviceCode);

			adapterService = new ArrayAdapter<String>(activity,
					R.layout.row_spn, lstServiceCode);
			adapterService
					.setDropDownViewResource(R.layout.row_spn_dropdown);
			spnService
					.setOnItemSelectedListener(new BillpayRechargeBillerSpinnerListener(this));
			// Fills lstAccountName before adapterAccount is created further down, so the spinner
			// shows every account as soon as the adapter is attached; it also sets the default
			// accountNo and balance text.
			populateDate6();
			spnFromAccount
					.setOnItemSelectedListener(new BillpayRechargeAmountSpinnerListener(this));

			Bundle bndlanimation = getIntent().getExtras();
			title = bndlanimation.getString("TITLE");
			mTitle = bndlanimation.getString("MTITLE");
			pageType = bndlanimation.getString("PAGE_TYPE");
			menuType = bndlanimation.getString("MENU_TYPE");
			tvTitle = (TextView) findViewById(R.id.ProgramId);
			tvTitle.setText(title);

			btnSubmit = (Button) findViewById(R.id.btnSave);
			btnSubmit.setOnClickListener(new BillpayRechargeSubmitListener(this));
			btnCancel = (Button) findViewById(R.id.btnCancel);

			btnCancel.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					try {
						finish();
					} catch (Exception e) {

					}
				}
			});
			tvTitle.setTypeface(tfb);
			tvHeader.setTypeface(tfs);
			servicename.setTypeface(tfb);
			servicedesc.setTypeface(tfb);
			tvBalance.setTypeface(tfs);
			lblBalance.setTypeface(tfs);
			tvBalanceAmount.setTypeface(tf);
			tvTransAmount.setTypeface(tfs);
			edtNumberPlusCode.setTypeface(tf);
			btnSubmit.setTypeface(tfs);
			btnCancel.setTypeface(tfs);
			getWindow()
					.setSoftInputMode(
							WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

			adapterAccount = new ArrayAdapter<String>(activity,
					R.layout.row_spn, lstAccountName);
			adapterAccount
					.setDropDownViewResource(R.layout.row_spn_dropdown);
			// attaching data adapter to spinner
			spnFromAccount.setAdapter(adapterAccount);

		} catch (Exception e) {

		}
	}

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	public void onDestroy() {
		// Static fields outlive the activity, so clearing them here stops them holding this
		// screen's views once it is destroyed; anything touching them afterwards sees null.
		super.onDestroy();
		tvTitle = null;
		btnSubmit = null;
		btnCancel = null;
		ll1 = null;
		spnFromAccount = null;
		spnService = null;
		edtNumberPlusCode = null;
		tvHeader = null;
		tvBalance = null;
		lblBalance = null;
		tvTransAmount = null;
		tvBalanceAmount = null;
		servicename = null;
		servicedesc = null;
		arr_lblRecharge = null;
		arr_txtValue = null;
		arr_spnRecharge = null;
		arr_txtType = null;
		arr_infoImgReminders = null;
	}

	@Override
	public void runInBackground() {
		try {
			// Each editable field must match its server-supplied regex in full. The first mismatch
			// shows an alert naming that field's label and returns before the amount check or any
			// request; with regex [0-9]{10}, the input 12345 stops here.
			for (int i = 0; i < mainlayoutcount; i++) {
				if ((inputTypeArray[i].equalsIgnoreCase("1"))
						|| (inputTypeArray[i].equalsIgnoreCase("2"))
						|| (inputTypeArray[i].equalsIgnoreCase("3"))) {
					String regx = validRegexArray[i];

					Editable edt = arr_txtValue[i].getText();

					Pattern pattern = Pattern.compile(regx);
					Matcher matcher = pattern.matcher(edt);

					if (!matcher.matches()) {
						showAlert(9,
								getResources().getString(R.string.app_name),
								"Please check "+displayLabelArray[i]);
						return;
					}
				}
			}
			// A blank amount is treated as 0, so it fails the minimum check unless the minimum is
			// 0 or less. Text that is not a number makes the BigDecimal constructor throw, which
			// ends in the catch at the bottom.
			String amountStr;
			if (edtNumberPlusCode.getText().toString() == null
					|| edtNumberPlusCode.getText().toString()
							.equalsIgnoreCase("")) {
				amountStr = "0";
			} else {
				amountStr = edtNumberPlusCode.getText().toString();
			}
			BigDecimal amount = new BigDecimal(amountStr);
			BigDecimal minAmt = new BigDecimal(minimumAmountArray[0].toString());


			// compareTo returns -1 only when amount is smaller, so an amount equal to the minimum
			// passes: 99.50 against 100 is refused, while 100.00 against 100 is accepted.
			if (amount.compareTo(minAmt) == -1) {
				showAlert(9,
						getResources().getString(R.string.app_name),
						"Amount Cannot be less than "+minAmt);
				return;
			}

			if (isNetworkAvailable() == true) {
				Bundle bndlserviceCode = this.getIntent().getExtras();
				String selectedServiceCode = bndlserviceCode.getString("SERVICE_CODE");
				AppConfig.requestInFlight = true;
				ParamMap additionalParams = new ParamMap();
				ServerClient paymentClient = new ServerClient();

				paymentClient.setMethodName("validateRechargeService");

				additionalParams.putValue("SERVICE_CODE", selectedServiceCode);
				additionalParams.putValue("BILLER_CAT", serviceCode);
				// Only row 0 of the service header supplies the biller id; accountNo is whatever
				// was last assigned, which populateDate6 sets to the first account.
				additionalParams.putValue("BILLER_ID", serviceCodeArray[0]);
				additionalParams.putValue("ACNT_NUMBER", accountNo);
				additionalParams.putValue("AMOUNT", String.valueOf(
						edtNumberPlusCode.getText()).trim());

				additionalParams
						.putValue("INPUTCOUNT", String.valueOf(mainlayoutcount));
				additionalParams.putValue("TYPE_OF_PAY", "I");
				additionalParams.putValue("PAYMENT_ID", "");
				String mobile = "";
				// Values of editable fields are joined with "~" in row order, with a separator
				// only before the second and later values. Fields "9876" and "AB1" give
				// "9876~AB1", and no editable fields give an empty string.
				int fieldCount = 0;
				for (int i = 0; i < mainlayoutcount; i++) {
					if ((inputTypeArray[i].equalsIgnoreCase("1"))
							|| (inputTypeArray[i].equalsIgnoreCase("2"))
							|| (inputTypeArray[i].equalsIgnoreCase("3"))) {
						if (fieldCount++ > 0) {
							mobile += "~";
						}
						mobile += String.valueOf(
								arr_txtValue[i].getText()).trim();
					}
				}
				additionalParams.putValue("MOBILE_NUM", mobile);
				additionalParams.putValue("CONFIRM_REQ", "0");

				paymentClient.sendRequest(additionalParams);

				// A true result from validateMessage never reaches confirmation: the server
				// message is shown when either AppConfig value is set, otherwise the screen simply
				// closes.
				if (paymentClient.validateMessage()) {
					if (AppConfig.groupName != null
							|| AppConfig.messageText != null) {
						showAlert(9,
								getResources().getString(R.string.app_name),
								paymentClient.getMessage());
					} else {
						this.finish();
					}
					return;

				} else {
					// On success, the response's PAYMENT_ID plus the values already sent are
					// carried to the confirmation screen, and this screen finishes so it leaves
					// the back stack.
					JSONParser parser = new JSONParser();
					JSONObject tempMap = (JSONObject) parser.parse(paymentClient.getResponseData());

					String paymentId = (String) tempMap.get("PAYMENT_ID");
					Intent i = new Intent(context, BillpayRechargeConfirm.class);
					i.putExtra("TITLE", title);
					i.putExtra("MTITLE", mTitle);
					i.putExtra("MENU_TYPE", menuType);
					i.putExtra("CONFIRM_DETAILS", details);
					i.putExtra("SERVICE_CODE", selectedServiceCode);
					i.putExtra("CATEGORY", serviceCode);
					i.putExtra("BILLPAYEE", service);
					i.putExtra("PAYMENT_ID", paymentId);
					i.putExtra("BILLER_ID",serviceCodeArray[0]);
					i.putExtra("BILLER_SHORT_NAME",serviceNickNameArray[0]);
					i.putExtra("ACNT_NUMBER",accountNo);
					i.putExtra("AMOUNT",String.valueOf(edtNumberPlusCode.getText()).trim());
					i.putExtra("DYNAMIC_COUNT",String.valueOf(mainlayoutcount));
					i.putExtra("MOBILE_NUM",mobile);
					startActivity(i);

					this.finish();
					return;
				}

			} else {

				showAlert(9, getResources()
						.getString(R.string.app_name),
						"Couldn't connect to server,Cannot Proceed");
				return;
			}
		} catch (Exception e) {
			// Any exception in validation, the request or parsing, including a non-numeric amount,
			// ends with this same timed-out alert.
			showAlert(9, getResources().getString(
					R.string.app_name),
					"Request timed out, Please try to login again");
			return;
		}
	}

	/**
	 * Reads the response that the service-details branch of ServiceTask stored in AppConfig, so
	 * that request must have finished first. Every per-row array is reallocated at the new sizes,
	 * discarding any previous service's rows and views.
	 */
	public void buildServiceView() {
		JSONObject responseMap = (JSONObject) AppConfig.getCallbackRef();
		JSONArray list = (JSONArray) responseMap.get("SERVICEHEADER");

		rowcount = list.size();
		rowIndex = 0;
		serviceDetails = new String[rowcount];
		minimumAmountArray = new String[rowcount];
		serviceCodeArray = new String[rowcount];
		serviceNickNameArray = new String[rowcount];
		serviceAddressArray = new String[rowcount];
		Iterator it = list.iterator();
		// Each header row overwrites the name and address views, so with several rows the last one
		// is displayed, while runInBackground uses row 0 for amount and biller id.
		while (it.hasNext()) {
			JSONObject map = (JSONObject) it.next();
			serviceDetails[rowIndex] = map.get("BILLS_SERVICE_NAME").toString()
					.trim();
			minimumAmountArray[rowIndex] = map.get("BILLS_PAY_MIN_AMOUNT").toString()
					.trim();
			serviceCodeArray[rowIndex] = map.get("BILLS_SERVICE_CODE").toString()
					.trim();
			serviceNickNameArray[rowIndex] = map.get("BILLS_NICK_NAME").toString().trim();
			serviceAddressArray[rowIndex] = map.get("BILLS_PAY_ADDRESS1").toString()
					.trim();
			ll1.setVisibility(View.VISIBLE);
			servicename.setText(serviceDetails[rowIndex]);
			servicedesc.setText(serviceAddressArray[rowIndex]);

			rowIndex++;
		}

		JSONArray rowRmdrlist = (JSONArray) responseMap
				.get("SERVICEPAYMENT");

		mainlayoutcount = rowRmdrlist.size();

		rowIndex = 0;
		arr_lblRecharge = null;
		arr_txtValue = null;
		arr_spnRecharge = null;
		arr_txtType = null;
		arr_infoImgReminders = null;
		arr_lblRecharge = new TextView[mainlayoutcount];
		arr_txtValue = new EditText[mainlayoutcount];
		arr_spnRecharge = new Spinner[mainlayoutcount];
		arr_txtType = new EditText[mainlayoutcount];
		arr_infoImgReminders = new ImageView[mainlayoutcount];
		inputTypeArray = null;
		validRegexArray = null;
		displayLabelArray = null;
		fieldNameArray = null;
		remidersArray = null;
		inputTypeArray = new String[mainlayoutcount];
		validRegexArray = new String[mainlayoutcount];
		displayLabelArray = new String[mainlayoutcount];
		fieldNameArray = new String[mainlayoutcount];
		remidersArray = new String[mainlayoutcount];

		// Fixed field height of 40 dp converted to pixels and rounded: at density 2.0 this gives
		// (int)(80 + 0.5) = 80.
		final float density = getResources().getDisplayMetrics().density;
		int pixels = (int) (40 * density + 0.5f);

		// Ids and anchors restart on each build, so a rebuilt layout reuses the same ids as the
		// first one.
		relativeLayout.setVisibility(View.VISIBLE);
		relativeLayout.removeAllViews();
		controlId = 12346;
		addControlId = -1;
		relativeLayoutId = 0;
		relativeLayoutIdOld = 0;
		Iterator it7 = rowRmdrlist.iterator();

		// Each row gets a horizontal LinearLayout placed below the previous row's layout. Ids are
		// controlId+1 for the layout, +2 for the label, +3 for the text field and +4 for the info
		// icon; row 0 uses 12347 to 12350 and row 1 uses 12351 to 12354.
		while (it7.hasNext()) {
			JSONObject map7 = (JSONObject) it7.next();
			inputTypeArray[rowIndex] = map7.get("BILLS_INPUT_TYPE").toString().trim();
			validRegexArray[rowIndex] = map7.get("BILLS_VALID_REGEX").toString()
					.trim();
			displayLabelArray[rowIndex] = map7.get("BILLS_DISPLAY_LABEL").toString()
					.trim();
			fieldNameArray[rowIndex] = map7.get("BILLS_FIELD_NAME").toString().trim();
			remidersArray[rowIndex] = map7.get("BILLS_REMARKS").toString().trim();

			try {
				LinearLayout layout = new LinearLayout(
						getApplicationContext());
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);

				params.addRule(RelativeLayout.BELOW, relativeLayoutIdOld);

				layout.setLayoutParams(params);
				params.setMargins(0, 10, 0, 0);

				relativeLayoutId = controlId + 1;
				relativeLayoutIdOld = controlId + 1;
				layout.setId(relativeLayoutId);

				relativeLayout.addView(layout);

				// addControlId starts at -1 and rises once per row, as rowIndex does, so both
				// point at the same row of the view and string arrays.
				addControlId = addControlId + 1;
				relativeLayoutId = controlId + 2;
				arr_lblRecharge[addControlId] = new TextView(
						getApplicationContext());
				// The label and the text field each take weight 0.4 of the row width and the icon
				// takes 0.1.
				LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
						0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f);

				arr_lblRecharge[addControlId].setLayoutParams(params1);

				arr_lblRecharge[addControlId].setId(relativeLayoutId);

				if (displayLabelArray != null) {
					arr_lblRecharge[addControlId].setText(displayLabelArray[rowIndex]);

				}

				arr_lblRecharge[addControlId].setTypeface(tfs);
				arr_lblRecharge[addControlId].setTextSize(13);
				arr_lblRecharge[addControlId].setTextColor(Color.rgb(0, 0, 0));

				layout.addView(arr_lblRecharge[addControlId]);

				// Only input types 1, 2 and 3 get an editable field and info icon; other types
				// show just the label, and runInBackground and populateDate7 skip them by the same
				// test.
				if (inputTypeArray[rowIndex].equalsIgnoreCase("1")
						|| inputTypeArray[rowIndex].equalsIgnoreCase("2")
						|| inputTypeArray[rowIndex].equalsIgnoreCase("3")) {

					arr_txtValue[addControlId] = new EditText(this);
					relativeLayoutId = controlId + 3;
					LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
							0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.4f);
					arr_txtValue[addControlId].setLayoutParams(params2);
					arr_txtValue[addControlId].setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
					arr_txtValue[addControlId]
							.setId(relativeLayoutId);

					// Focus goes to row 0's field, and only when that first row is editable.
					if (addControlId == 0)
						arr_txtValue[addControlId].requestFocus();

					arr_txtValue[addControlId].setHeight(pixels);

					// Type 1 opens the phone keypad, type 2 a numeric keypad allowing a decimal
					// point, and type 3 plain text.
					if (inputTypeArray[addControlId].equalsIgnoreCase("1")) {
						arr_txtValue[addControlId]
								.setRawInputType(InputType.TYPE_CLASS_PHONE);
					} else if (inputTypeArray[addControlId]
							.equalsIgnoreCase("2")) {
						arr_txtValue[addControlId]
								.setRawInputType(InputType.TYPE_CLASS_NUMBER
										| InputType.TYPE_NUMBER_FLAG_DECIMAL);
					} else {

						arr_txtValue[addControlId]
								.setInputType(InputType.TYPE_CLASS_TEXT);

					}

					layout.addView(arr_txtValue[addControlId]);

					arr_infoImgReminders[addControlId] = new ImageView(this);
					relativeLayoutId = controlId + 4;
					LinearLayout.LayoutParams params7 = new LinearLayout.LayoutParams(
							0, ViewGroup.LayoutParams.WRAP_CONTENT, 0.1f);

					arr_infoImgReminders[addControlId]
							.setBackgroundResource(R.mipmap.ic_inform);
					arr_infoImgReminders[addControlId]
							.setLayoutParams(params7);

					arr_infoImgReminders[addControlId]
							.setId(relativeLayoutId);

					// The tag holds the row index, so the one listener class used for every icon
					// can tell which row was pressed.
					arr_infoImgReminders[addControlId].setTag(addControlId);

					arr_infoImgReminders[addControlId]
							.setOnClickListener(new BillpayRechargeItemListener(this));
					layout.addView(arr_infoImgReminders[addControlId]);
				}

			}

			catch (Exception e) {
			}

			// Advances even when a row's views failed to build inside the catch, so ids of later
			// rows do not shift.
			controlId = controlId + 4;
			rowIndex++;
		}

	}

	/**
	 * Reads the FRMAC array of the session token. Each account's name goes to lstAccountName, and
	 * accountList stores "number|branch|balance" under its position; account 1001 at position 0
	 * becomes accountList "0" = "1001|Main|500" and accountListIndex "1001" = "0". Only the first
	 * account sets the balance text and accountNo.
	 */
	public void populateDate6() {
		JSONObject responseMap = (JSONObject) AppConfig.getSessionToken();
		JSONArray list = (JSONArray) responseMap.get("FRMAC");
		Iterator it6 = list.iterator();
		int d = 0;
		while (it6.hasNext()) {
			JSONObject map6 = (JSONObject) it6.next();
			lstAccountName.add(map6.get("ACNAME").toString());
			accountList.put("" + d, map6.get("ACNO").toString() + "|"
					+ map6.get("BRNNAME").toString() + "|"
					+ map6.get("ACBAL").toString());
			accountListIndex.put(map6.get("ACNO").toString(), "" + d);
			if (d == 0) {
				tvBalanceAmount.setText(getResources().getString(R.string.rs) + " "
						+ map6.get("ACBAL").toString());
				accountNo =  map6.get("ACNO").toString();
			}
			d++;
		}
	}

	/**
	 * Keys and values that stand for list positions are decimal strings, matching the spinner
	 * order of the lists built alongside them.
	 */
	HashMap<String, String> accountList = new HashMap<String, String>();
	HashMap<String, String> accountListIndex = new HashMap<String, String>();
	HashMap<String, String> serviceList = new HashMap<String, String>();
	HashMap<String, String> serviceListIndex = new HashMap<String, String>();
	HashMap<String, String> serviceGroupList = new HashMap<String, String>();
	HashMap<String, String> serviceGroupListIndex = new HashMap<String, String>();

	/**
	 * Rebuilds details in this order: header with the selected service, service name, service
	 * address, one pair per editable field, the from-account label with the selected account, then
	 * the amount label with its text. The name and address entries carry HEAD only, with no DESC
	 * key.
	 */
	public void populateDate7() {
		details.clear();

		HashMap<String, String> aMap1 = new HashMap<String, String>();
		aMap1.put("HEAD", String.valueOf(tvHeader.getText()).trim());
		aMap1.put("DESC", String.valueOf(spnService.getSelectedItem()).trim());
		details.add(aMap1);

		HashMap<String, String> aMap4 = new HashMap<String, String>();
		aMap4.put("HEAD", String.valueOf(servicename.getText()).trim());
		details.add(aMap4);

		HashMap<String, String> aMap5 = new HashMap<String, String>();
		aMap5.put("HEAD", String.valueOf(servicedesc.getText()).trim());
		details.add(aMap5);

		for (int i = 0; i < mainlayoutcount; i++) {
			if ((inputTypeArray[i].equalsIgnoreCase("1"))
					|| (inputTypeArray[i].equalsIgnoreCase("2"))
					|| (inputTypeArray[i].equalsIgnoreCase("3"))) {
				HashMap<String, String> aMap6 = new HashMap<String, String>();
				aMap6.put("HEAD", String.valueOf(arr_lblRecharge[i].getText()).trim());
				aMap6.put("DESC", String.valueOf(arr_txtValue[i]
						.getText()).trim());
				details.add(aMap6);
			}
		}
		
		HashMap<String, String> aMap2 = new HashMap<String, String>();
		aMap2.put("HEAD", String.valueOf(tvBalance.getText()).trim());
		aMap2.put("DESC", String
				.valueOf(spnFromAccount.getSelectedItem()).trim());
		details.add(aMap2);

		HashMap<String, String> aMap3 = new HashMap<String, String>();
		aMap3.put("HEAD", String.valueOf(tvTransAmount.getText()).trim());
		aMap3.put("DESC", String.valueOf(edtNumberPlusCode.getText())
				.trim());

		details.add(aMap3);

	}

	/**
	 * params[0] picks the request: "LIST1" with a category code loads the service list, and
	 * anything else expects "name|code" and loads that service's field layout. A non-null return,
	 * including the message returned after an exception, is shown as an alert in onPostExecute;
	 * null shows nothing.
	 */
	class ServiceTask extends AsyncTask<String, String, String> {
		final BillpayRecharge billpayRecharge = BillpayRecharge.this;
		@Override
		protected String doInBackground(String... params) {
			try {
				if (!isNetworkAvailable()) {
					return "Couldn't connect to server,Cannot Proceed";
				}

				if (params[0].equalsIgnoreCase("LIST1")) {
					String catCode = params[1];

					AppConfig.requestInFlight = true;
					ParamMap additionalParams = new ParamMap();
					ServerClient paymentClient = new ServerClient();
					additionalParams.putValue("CATCODE", catCode);
					additionalParams.putValue("BILLS_TYPE", "3");
					paymentClient.setMethodName("billdesk1stlevelServices");
					paymentClient.sendRequest(additionalParams);
					if (paymentClient.validateMessage()) {
						return paymentClient.getMessage();
					} else {
						// "Select Type" is inserted at position 0 only once the first service is
						// seen, so an empty SERVLIST leaves all three collections empty. With
						// services A (code 10) and B (code 20), lstServiceCode becomes Select
						// Type, A, B; serviceGroupList maps "1" to "A|10" and "2" to "B|20";
						// serviceGroupListIndex maps "10" to "1" and "20" to "2".
						int index = 0;
						lstServiceCode.clear();
						serviceGroupList.clear();
						serviceGroupListIndex.clear();
						JSONParser parser = new JSONParser();
						JSONObject tempMap = (JSONObject) parser.parse(paymentClient
								.getResponseData());

						JSONArray list = (JSONArray) tempMap
								.get("SERVLIST");
						Iterator it = list.iterator();
						while (it.hasNext()) {
							if (index == 0) {
								lstServiceCode.add("Select Type");
								serviceGroupList.put(""
										+ index, "Select Type");
								serviceGroupListIndex.put("Select Type",
										"" + index);
								index++;
							}
							JSONObject tmpMap = (JSONObject) it.next();
							lstServiceCode.add(tmpMap.get(
									"BILLS_SERVICE_NAME")
									.toString());
							serviceGroupList.put("" + index, tmpMap.get(
									"BILLS_SERVICE_NAME").toString()
									+ "|"
									+ tmpMap.get("BILLS_SERVICE_CODE")
											.toString());
							serviceGroupListIndex.put(tmpMap.get(
									"BILLS_SERVICE_CODE").toString(), ""
									+ index);
							index++;
						}

						activity.runOnUiThread(new BillpayRechargeSpinnerTask(this));
					}
					
				} else {
					String temp_str1 = "";
					String temp_str2 = "";

					// expects "service name|service code"
					String sCode = params[1];
					// A code without "|" splits into one element, so separated[1] throws and the
					// task returns the timed-out message.
					String[] separated = sCode.split("\\|");
					temp_str1 = separated[0];
					temp_str2 = separated[1];

					AppConfig.requestInFlight = true;
					ParamMap additionalParams = new ParamMap();
					ServerClient indserviceClient = new ServerClient();
					additionalParams.putValue("SERVCODE", temp_str2);
					additionalParams.putValue("SERVICEMODE", "2");
					indserviceClient.setMethodName("billdeskindservicedetails");
					indserviceClient.sendRequest(additionalParams);
					if (indserviceClient.validateMessage()) {
						return indserviceClient.getMessage();
					} else {

						JSONParser parser = new JSONParser();

						// The parsed response is stored globally before the refresh is posted, so
						// UI-thread code can read it through AppConfig.getCallbackRef, as
						// buildServiceView does.
						AppConfig
								.setCallbackRef((JSONObject) parser.parse(indserviceClient
										.getResponseData()));
						activity.runOnUiThread(new BillpayRechargeRefreshTask(this));
					}

				}
			} catch (Exception e) {
				return "Request timed out, Please try to login again";
			}

			// null stands for success with nothing to report.
			return null;
		}

		/**
		 * Runs on the UI thread once doInBackground returns; the progress dialog is dismissed on
		 * every outcome before any message is passed to BillpayRechargeFinishTask.
		 */
		@Override
		protected void onPostExecute(final String response) {
			try {
				if (pd5 != null) {
					try {
						pd5.dismiss();
					} catch (Exception e) {
					}
				}
				if (response != null) {
					activity.runOnUiThread(new BillpayRechargeFinishTask(this, response));
				}

			} catch (Exception e) {

			}

		}

		/**
		 * pd5 is created once and reused by later tasks, so consecutive requests share one dialog;
		 * it cannot be cancelled, which keeps the screen blocked until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			try {
				if (pd5 == null) {
					pd5 = new ProgressDialog(activity);
				}
				pd5.setTitle("Processing...");
				pd5.setMessage("Please wait.");
				pd5.setCancelable(false);
				pd5.setIndeterminate(true);
				pd5.show();
			} catch (Exception e) {

			}

		}
	}

}
