/*
 * Registers a bill-pay payee. The screen offers category and biller spinners, builds one input row
 * for each field the server describes for a biller, checks the entries against per-field regexes
 * and submits them. startLoadTask runs LoadTask in one of two modes: "LIST1" with a category code
 * fetches billers, and any other mode with a "name|code" item fetches one biller's header and
 * field definitions, which loadServiceFields turns into views. The parallel arrays that
 * loadServiceFields fills are read later by showConfirmation and runInBackground, so both need it
 * to have run first. Server errors and failed checks reach the user through showAlert, using the
 * shared errorMessage.
 */
package com.brilavex.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ui.window.style.util.ScreenStyler;
import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Most views are held in static fields, so they point at whatever the most recently created
 * instance bound in onCreate.
 */
public class BillpayAdd extends DefaultActivity {

	static TextView titleView;
	static Button saveButton, cancelButton;
	/**
	 * A single progress dialog is created lazily in onPreExecute and reused by every LoadTask run,
	 * then dismissed in onPostExecute.
	 */
	public ProgressDialog progressDialog4;
	static CustomTextInputEditText nickNameInput;
	/**
	 * These four view arrays are indexed by SERVICEREG position and sized to inputCount.
	 * inputFields is set only for types 1 to 3 and spinnerFields only for type 4, so the other
	 * slot at each index stays null.
	 */
	static TextView[] labelViews;
	static EditText[] inputFields, extraInputs;
	static Spinner[] spinnerFields;
	static ImageView[] infoIcons;
	static ContentValues requestValues = new ContentValues();

	/**
	 * categoryNames backs categoryAdapter and billerNames backs billerAdapter, so both lists are
	 * changed in place rather than replaced.
	 */
	List<String> categoryNames = new ArrayList<String>();
	List<String> billerNames = new ArrayList<String>();
	ArrayAdapter<String> categoryAdapter, billerAdapter;
	/**
	 * Maps a category code to its spinner position as a string, for example "0".
	 */
	HashMap<String, String> categoryIndexByCode = new HashMap<String, String>();
	/**
	 * Maps a spinner position string to "name|code", so position "2" gives the third category's
	 * name and code joined by "|".
	 */
	HashMap<String, String> categoryByIndex = new HashMap<String, String>();
	/**
	 * Maps a biller service code to its position in billerNames, counting the "Select Type" entry
	 * at position 0.
	 */
	HashMap<String, String> billerIndexByCode = new HashMap<String, String>();
	/**
	 * Maps a position string to "name|code". Position "0" holds the placeholder with no "|", so it
	 * can't be split into a code the way the other entries can.
	 */
	HashMap<String, String> billerByIndex = new HashMap<String, String>();

	private static String title, mainTitle, menuType, pageType;
	static Spinner categorySpinner, billerSpinner;
	static TextView labelView1, labelView2, labelView3, serviceNameView, serviceDescView;
	static LinearLayout resultLayout, descriptionLayout;
	/**
	 * Rows shown on the confirmation grid, each a map with "HEAD" and sometimes "DESC". The list
	 * is cleared and rebuilt on every showConfirmation call.
	 */
	private static ArrayList<HashMap<String, String>> confirmItems = new ArrayList<HashMap<String, String>>();
	public static String statusText = "";
	static RelativeLayout fieldContainer;
	Typeface rupeeFont, regularFont, boldFont;
	static ScrollView scrollView;
	/**
	 * Holds the id of the row that the next dynamic row is placed below. loadServiceFields resets
	 * it to 12346 and raises it by one for each row.
	 */
	int baseViewId = 12346;
	int headerIndex = 0;
	/**
	 * Position of the row being built. It starts at -1 so that the first increment gives 0.
	 */
	int fieldIndex = -1;
	int currentViewId = 0;
	int nextViewId = 0;
	int headerCount = 0;
	/**
	 * Number of SERVICEREG entries. It bounds every loop over the parallel field arrays.
	 */
	int inputCount = 0;
	String categoryCode = "";
	String pendingCode = "", pendingName = "";
	/**
	 * These hold one entry for each SERVICEHEADER item. runInBackground sends serviceCodes[0] as
	 * BILLID.
	 */
	String serviceNames[], minAmounts[], serviceCodes[], nickNames[], addresses[];
	/**
	 * These are parallel arrays with one entry per SERVICEREG item. inputTypes selects the widget,
	 * and validationRegexes holds either a regex (types 1 to 3) or a "~" separated option list
	 * (type 4).
	 */
	String inputTypes[], validationRegexes[], displayLabels[], fieldNames[], remarks[];

	/**
	 * actionType picks the LoadTask mode. With "LIST1", param is a category code; otherwise it
	 * must be "name|code", since the code is read after the "|".
	 */
	public void startLoadTask(String actionType, String param) {
		new LoadTask().execute(actionType, param);
	}

	/**
	 * Runs one server request off the UI thread. Its String result is null on success and an error
	 * message otherwise, and onPostExecute turns a message into an alert.
	 */
	class LoadTask extends AsyncTask<String, String, String> {
		final BillpayAdd billpayAdd = BillpayAdd.this;
		/**
		 * Returns an error text instead of throwing. Any exception, including a parse or cast
		 * failure on the response, becomes the timeout message, and UI updates are posted with
		 * runOnUiThread.
		 */
		@Override
		protected String doInBackground(String... params) {
			try {
				if (!isNetworkAvailable()) {
					return "Couldn't connect to server,Cannot Proceed";
				}
				// Counts positions in the biller list so that the map keys match the spinner
				// positions.
				int index = 0;
				// The "LIST1" mode loads billers for a category; every other mode loads a single
				// service's details.
				if (params[0].equalsIgnoreCase("LIST1")) {
					String categoryId = params[1];
					AppConfig.requestInFlight = true;
					ParamMap requestParams = new ParamMap();
					final ServerClient networkClient = new ServerClient();
					requestParams.putValue("CATCODE", categoryId);
					requestParams.putValue("BILLS_TYPE", "");
					networkClient.setMethodName("billdesk1stlevelServices");
					networkClient.sendRequest(requestParams);
					if (!networkClient.validateMessage()) {
						// The maps are cleared in place. The names are collected into a local list
						// and copied into billerNames, which billerAdapter holds, on the UI thread.
						final List<String> loadedNames = new ArrayList<String>();
						billerByIndex.clear();
						billerIndexByCode.clear();
						JSONParser jsonParser = new JSONParser();
						final JSONObject responseMap = (JSONObject) jsonParser.parse(networkClient.getResponseData());
						JSONArray serviceList = (JSONArray) responseMap.get("SERVLIST");
						Iterator<HashMap<String, String>> iterator = serviceList.iterator();
						while (iterator.hasNext()) {
							// The placeholder goes in only when the first server item is about to
							// be read, so an empty SERVLIST adds nothing, not even "Select Type".
							// With two services the list reads "Select Type", A, B at positions 0,
							// 1 and 2.
							if (index == 0) {
								loadedNames.add("Select Type");
								billerByIndex.put("" + index, "Select Type");
								billerIndexByCode.put("Select Type", "" + index);
								index = index + 1;
							}
							final HashMap<String, String> itemMap = (HashMap<String, String>) iterator.next();
							loadedNames.add(itemMap.get("BILLS_SERVICE_NAME").toString());
							// Stores "name|code", the same form the details branch splits at "|"
							// to get the service code.
							billerByIndex.put("" + index, itemMap.get("BILLS_SERVICE_NAME").toString() + "|" + itemMap.get("BILLS_SERVICE_CODE").toString());
							billerIndexByCode.put(itemMap.get("BILLS_SERVICE_CODE").toString(), "" + index);
							index = index + 1;
						}
						// The maps are changed on the worker thread; the names list is refilled,
						// and the adapter is told about it, on the UI thread.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									billerNames.clear();
									billerNames.addAll(loadedNames);
									// the rey spinner takes its list once it has items (an empty
									// one makes setAdapter throw)
									billerSpinner.setAdapter(billerAdapter);
								} catch (Exception exc) {
								}
							}
						});
					} else {
						// validateMessage returning true marks a failed call, and its message is
						// returned for onPostExecute to show.
						return networkClient.getMessage();
					}
				} else {
					// params[1] must contain a "|". For "Water Board|WB01" the split gives ["Water
					// Board", "WB01"] and "WB01" is sent as SERVCODE, while input with no "|"
					// throws and becomes the timeout message.
					String selectedItem = params[1];
					String[] selectedParts = selectedItem.split("\\|");
					String serviceCode = ((String) selectedParts[1]);
					AppConfig.requestInFlight = true;
					ParamMap requestParams = new ParamMap();
					final ServerClient networkClient = new ServerClient();
					requestParams.putValue("SERVCODE", String.valueOf(serviceCode));
					requestParams.putValue("SERVICEMODE", "1");
					networkClient.setMethodName("billdeskindservicedetails");
					networkClient.sendRequest(requestParams);
					if (!networkClient.validateMessage()) {
						JSONParser jsonParser = new JSONParser();
						final JSONObject responseMap = (JSONObject) jsonParser.parse(networkClient.getResponseData());
						// The parsed response is kept in AppConfig so that loadServiceFields, run
						// next on the UI thread, can read SERVICEHEADER and SERVICEREG from it.
						AppConfig.setCallbackRef(responseMap);
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									loadServiceFields();
								} catch (Exception exc) {
								}
							}
						});
					} else {
						return networkClient.getMessage();
					}
				}
			} catch (Exception exc) {
				// Covers network, parse and cast failures alike with one fixed message.
				return "Request timed out, Please try to login again";
			}
			// Reached on success, which shows no alert.
			return null;
		}

		/**
		 * Dismisses the shared dialog first, then hands any non-null result to BillpayAddClearTask
		 * on the UI thread. A null result, meaning success, leaves the screen as the background
		 * work set it.
		 */
		@Override
		protected void onPostExecute(String result) {
			try {
				if (progressDialog4 != null) {
					try {
						progressDialog4.dismiss();
					} catch (Exception exc) {
					}
				}
				try {
					if (result != null) {
						activity.runOnUiThread(new BillpayAddClearTask(this, result));
					}
				} catch (Exception exc) {
				}
			} catch (Exception exc) {
			}
		}

		/**
		 * Creates the dialog only once and shows it as non-cancelable, so the user can't interact
		 * until onPostExecute dismisses it.
		 */
		@Override
		protected void onPreExecute() {
			try {
				if (progressDialog4 == null) {
					progressDialog4 = new ProgressDialog(activity);
				}
				progressDialog4.setTitle("Processing...");
				progressDialog4.setMessage("Please wait.");
				progressDialog4.setCancelable(false);
				progressDialog4.setIndeterminate(true);
				progressDialog4.show();
			} catch (Exception exc) {
			}
		}
	}

	/**
	 * Static and shared: each failure path sets it and then posts a Runnable that reads it, so a
	 * later write made before the Runnable runs changes the text it shows.
	 */
	static String errorMessage = "";

	/**
	 * A modal alert whose OK button only dismisses it, leaving the screen unchanged.
	 */
	public void showAlert(String errorMsg) {
		try {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
			alertBuilder.setMessage(errorMsg).setTitle(getResources().getString(R.string.app_name)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						dialog.dismiss();
					} catch (Exception exc) {
					}
				}
			});
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		} catch (Exception exc) {
		}
	}

	/**
	 * Same as showAlert, except that OK also closes the activity with finish().
	 */
	public void showNotice(String errorMsg) {
		try {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
			alertBuilder.setMessage(errorMsg).setTitle(getResources().getString(R.string.app_name)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					try {
						dialog.dismiss();
						finish();
					} catch (Exception exc) {
					}
				}
			});
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		} catch (Exception exc) {
		}
	}

	/**
	 * Same as showAlert, except that OK hides the input scroll view and shows resultLayout, the
	 * same switch showConfirmation makes.
	 */
	public void showWarning(String errorMsg) {
		try {
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
			alertBuilder.setMessage(errorMsg).setTitle(getResources().getString(R.string.app_name)).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					try {
						dialogInterface.dismiss();
						scrollView.setVisibility(View.GONE);
						resultLayout.setVisibility(View.VISIBLE);
					} catch (Exception exc) {
					}
				}
			});
			AlertDialog alertDialog = alertBuilder.create();
			alertDialog.show();
		} catch (Exception exc) {
		}
	}

	/**
	 * Back always closes this screen, with no confirmation.
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Binds the views, then loads the categories, wires the spinners and buttons and reads the
	 * intent extras. Everything sits in one try, so a failure at any step, such as a missing extra
	 * or font asset, silently leaves the later steps undone.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.billpay_add);
			ScreenStyler.apply(BillpayAdd.this, 2, 0, null);
			appContext29 = getApplicationContext();
			activity = this;
			// Loads three typefaces from assets. regularFont and boldFont are applied to the
			// labels and buttons further down and in loadServiceFields.
			rupeeFont = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");
			regularFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
			boldFont = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
			scrollView = (ScrollView) findViewById(R.id.scrollView1);
			resultLayout = (LinearLayout) findViewById(R.id.layout2);
			resultLayout.setVisibility(View.GONE);
			descriptionLayout = (LinearLayout) findViewById(R.id.descriptionlayout);
			fieldContainer = (RelativeLayout) findViewById(R.id.relative1);
			labelView1 = (TextView) findViewById(R.id.TextView01);
			labelView2 = (TextView) findViewById(R.id.TextView02);
			labelView3 = (TextView) findViewById(R.id.TextView03);
			serviceNameView = (TextView) findViewById(R.id.serviceName);
			serviceDescView = (TextView) findViewById(R.id.serviceDesc);
			nickNameInput = (CustomTextInputEditText) findViewById(R.id.txtNickName);
			categorySpinner = (Spinner) findViewById(R.id.txtCategory);
			billerSpinner = (Spinner) findViewById(R.id.txtBillerPayee);
			// This fills categoryNames before the adapter is built and starts the biller fetch for
			// the first category. billerAdapter is assigned further down; the fetch hands it to the
			// biller spinner on the UI thread, after onCreate returns.
			loadCategories();
			// categoryNames was already filled by loadCategories, so the adapter starts with every
			// category.
			categoryAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, categoryNames);
			categoryAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			categorySpinner.setAdapter(categoryAdapter);
			categorySpinner.setOnItemSelectedListener(new BillpayAddSpinnerListener(BillpayAdd.this));
			// The biller adapter wraps billerNames but is not attached here; LoadTask attaches it
			// once the biller list has been loaded.
			billerAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, billerNames);
			billerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			billerSpinner.setOnItemSelectedListener(new BillpayAccountSelectListener(BillpayAdd.this));
			// getExtras() must be non-null and carry these keys. A missing bundle throws, and the
			// outer catch then skips the title, the buttons and the fonts below.
			title = getIntent().getExtras().getString("TITLE");
			mainTitle = getIntent().getExtras().getString("MTITLE");
			pageType = getIntent().getExtras().getString("PAGE_TYPE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");
			titleView = (TextView) findViewById(R.id.ProgramId);
			titleView.setText(title);
			saveButton = (Button) findViewById(R.id.btnSave);
			saveButton.setOnClickListener(new BillpayAddSubmitClick(BillpayAdd.this));
			cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new BillpayAddCloseClick(BillpayAdd.this));
			titleView.setTypeface(boldFont);
			labelView1.setTypeface(regularFont);
			labelView2.setTypeface(regularFont);
			labelView3.setTypeface(regularFont);
			serviceNameView.setTypeface(boldFont);
			serviceDescView.setTypeface(boldFont);
			saveButton.setTypeface(regularFont);
			cancelButton.setTypeface(regularFont);
			// Keeps the soft keyboard hidden when the screen opens, even though loadServiceFields
			// may later request focus on the first field.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception exc) {
		}
	}

	public Activity activity;
	public Context appContext29;

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * Checks the fields again, then sends billdeskAddServices with every field value. On success
	 * it calls billdeskViewServices, stores that response with AppConfig.setContextRef and closes
	 * the screen; every failure posts an alert through the UI thread.
	 */
	@Override
	public void runInBackground() {
		try {
			int index = 0;
			while (index < inputCount) {
				if (inputTypes[index].equalsIgnoreCase("1") || inputTypes[index].equalsIgnoreCase("2") || inputTypes[index].equalsIgnoreCase("3")) {
					// Turns each doubled backslash into a single one before compiling, so
					// "\\d{10}" becomes "\d{10}". matches() then needs the whole text to fit, so
					// "98765 43210" fails that pattern.
					String regex = validationRegexes[index].replace("\\\\", "\\");
					String inputValue = inputFields[index].getText().toString();
					Pattern pattern = Pattern.compile(regex);
					Matcher matcher = pattern.matcher(inputValue);
					// The first field that fails stops the loop and the submit, and the alert
					// names that field's display label.
					boolean matched = matcher.matches();
					if (!matched) {
						errorMessage = "Please check " + displayLabels[index];
						activity.runOnUiThread(new Runnable() {
							public void run() {
								try {
									showAlert(errorMessage);
								} catch (Exception exc) {
								}
							}
						});
						return;
					}
				}
				index = index + 1;
			}
			// Network availability is checked only after every field has passed validation.
			if (isNetworkAvailable()) {
			} else {
				errorMessage = "Couldn't connect to server,Cannot Proceed";
				activity.runOnUiThread(new Runnable() {
					public void run() {
						try {
							showAlert(errorMessage);
						} catch (Exception exc) {
						}
					}
				});
				return;
			}
			// The SERVICE_CODE extra is sent as is. BILLID comes from serviceCodes[0], which
			// exists only if SERVICEHEADER had at least one item.
			String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			AppConfig.requestInFlight = true;
			ParamMap requestParams = new ParamMap();
			final ServerClient networkClient = new ServerClient();
			networkClient.setMethodName("billdeskAddServices");
			requestParams.putValue("SERVICE_CODE", serviceCode);
			// Together with SHORTNAME, CATECODE and INPUTCOUNT, this forms the fixed part of the
			// request. The loop below adds one key per field, named by fieldNames.
			requestParams.putValue("BILLID", serviceCodes[0]);
			requestParams.putValue("SHORTNAME", nickNameInput.getText().toString());
			requestParams.putValue("CATECODE", categoryCode);
			requestParams.putValue("INPUTCOUNT", String.valueOf(inputCount));
			// Text fields send their trimmed text and type 4 fields send the selected option. Any
			// other input type is left out of the request while still counting in INPUTCOUNT.
			index = 0;
			while (index < inputCount) {
				String fieldKey = "";
				String fieldValue = "";
				if (inputTypes[index].equalsIgnoreCase("1") || inputTypes[index].equalsIgnoreCase("2") || inputTypes[index].equalsIgnoreCase("3")) {
					fieldKey = fieldNames[index];
					fieldValue = String.valueOf(inputFields[index].getText());
					requestParams.putValue(fieldKey, fieldValue.trim());
				} else if (inputTypes[index].equalsIgnoreCase("4")) {
					fieldKey = fieldNames[index];
					fieldValue = String.valueOf(spinnerFields[index].getSelectedItem());
					requestParams.putValue(fieldKey, fieldValue.trim());
				}
				index = index + 1;
			}
			networkClient.sendRequest(requestParams);
			// The add call succeeded, so a second call refreshes the biller view data before the
			// screen closes.
			if (!networkClient.validateMessage()) {
				AppConfig.requestInFlight = true;
				ParamMap billdeskParams = new ParamMap();
				ServerClient billdeskClient = new ServerClient();
				billdeskClient.setMethodName("billdeskViewServices");
				billdeskClient.sendRequest(billdeskParams);
				if (!billdeskClient.validateMessage()) {
					JSONParser jsonParser = new JSONParser();
					JSONObject responseMap = (JSONObject) jsonParser.parse(billdeskClient.getResponseData());
					// The refreshed response is stored in AppConfig before finish().
					AppConfig.setContextRef(responseMap);
					finish();
				} else {
					errorMessage = billdeskClient.getMessage();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							try {
								showAlert(errorMessage);
							} catch (Exception exc) {
							}
						}
					});
				}
			} else {
				// When the add call reports failure but both AppConfig.groupName and
				// AppConfig.messageText are null, the screen closes with no alert.
				if (AppConfig.groupName == null && AppConfig.messageText == null) {
					finish();
				} else {
					errorMessage = networkClient.getMessage();
					activity.runOnUiThread(new Runnable() {
						public void run() {
							try {
								showAlert(errorMessage);
							} catch (Exception exc) {
							}
						}
					});
				}
			}
		} catch (Exception exc) {
			// Any exception in validation, in either request or in parsing ends here as one
			// timeout alert.
			errorMessage = "Request timed out, Please try to login again";
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						showAlert(errorMessage);
					} catch (Exception exc) {
					}
				}
			});
		}
	}

	/**
	 * Reads CATLIST from AppConfig.getViewRef() and fills the category list and both category maps
	 * in server order. It also starts the biller fetch for the first category only. An empty
	 * CATLIST adds nothing and starts no fetch, and a null view reference throws up to onCreate's
	 * catch.
	 */
	public void loadCategories() {
		JSONObject viewRef = (JSONObject) AppConfig.getViewRef();
		JSONArray categoryList = (JSONArray) viewRef.get("CATLIST");
		Iterator iterator = categoryList.iterator();
		int index = 0;
		while (iterator.hasNext()) {
			// Each item must have CAT_NAME and CAT_CODE; a missing key throws on toString() and
			// stops the loading.
			HashMap itemMap = (JSONObject) iterator.next();
			categoryNames.add((String) itemMap.get("CAT_NAME").toString());
			categoryByIndex.put("" + index, itemMap.get("CAT_NAME").toString() + "|" + itemMap.get("CAT_CODE").toString());
			categoryIndexByCode.put(itemMap.get("CAT_CODE").toString(), "" + index);
			// Only index 0 triggers a fetch, so the biller spinner starts out showing billers for
			// the first category.
			if (index == 0) {
				startLoadTask("LIST1", itemMap.get("CAT_CODE").toString());
			}
			index = index + 1;
		}
	}

	// Shows the selected service and builds one input row per SERVICEREG entry
	public void loadServiceFields() {
		try {
			// The response was stored by LoadTask through AppConfig.setCallbackRef, and this cast
			// expects it to be map-shaped with list values for both keys.
			final HashMap<String,
					Object> responseData = (HashMap<String,
					Object>) AppConfig.getCallbackRef();
			ArrayList<HashMap<String,
					Object>> headerList = (ArrayList<HashMap<String,
					Object>>) responseData.get("SERVICEHEADER");
			// Every header field must be present, since a missing key throws and the outer catch
			// then skips building the input rows as well.
			headerCount = headerList.size();
			headerIndex = 0;
			serviceNames = new String[headerCount];
			minAmounts = new String[headerCount];
			serviceCodes = new String[headerCount];
			nickNames = new String[headerCount];
			addresses = new String[headerCount];
			// Each header overwrites the name and address views, so with several headers only the
			// last one stays on screen.
			for (HashMap itemMap : headerList) {
				serviceNames[headerIndex] = itemMap.get("BILLS_SERVICE_NAME").toString().trim();
				minAmounts[headerIndex] = itemMap.get("BILLS_PAY_MIN_AMOUNT").toString().trim();
				serviceCodes[headerIndex] = itemMap.get("BILLS_SERVICE_CODE").toString().trim();
				nickNames[headerIndex] = itemMap.get("BILLS_NICK_NAME").toString().trim();
				addresses[headerIndex] = itemMap.get("BILLS_PAY_ADDRESS1").toString().trim();
				descriptionLayout.setVisibility(View.VISIBLE);
				serviceNameView.setText(serviceNames[headerIndex]);
				serviceDescView.setText(addresses[headerIndex]);
				headerIndex = headerIndex + 1;
			}
			ArrayList<HashMap<String,
					Object>> fieldList = (ArrayList<HashMap<String,
					Object>>) responseData.get("SERVICEREG");
			// The arrays are rebuilt at the new size, so rows from a previously chosen biller are
			// dropped rather than merged.
			inputCount = fieldList.size();
			headerIndex = 0;
			labelViews = null;
			inputFields = null;
			spinnerFields = null;
			extraInputs = null;
			infoIcons = null;
			labelViews = new TextView[inputCount];
			inputFields = new EditText[inputCount];
			spinnerFields = new Spinner[inputCount];
			extraInputs = new EditText[inputCount];
			infoIcons = new ImageView[inputCount];
			inputTypes = null;
			validationRegexes = null;
			displayLabels = null;
			fieldNames = null;
			remarks = null;
			inputTypes = new String[inputCount];
			validationRegexes = new String[inputCount];
			displayLabels = new String[inputCount];
			fieldNames = new String[inputCount];
			remarks = new String[inputCount];
			// Converts 40dp to pixels with rounding: density 2.0 gives 40 × 2.0 + 0.5 = 80.5,
			// stored as 80, and density 1.5 gives 60.
			float scale = getResources().getDisplayMetrics().density;
			int heightPx = (int) (40.0f * scale + 0.5f);
			fieldContainer.setVisibility(View.VISIBLE);
			// Removes the old rows before the new ones are added, and the counters below restart
			// so that ids and indexes begin afresh.
			fieldContainer.removeAllViews();
			baseViewId = 12346;
			fieldIndex = -1;
			currentViewId = 0;
			nextViewId = 0;
			for (HashMap itemMap : fieldList) {
				inputTypes[headerIndex] = itemMap.get("BILLS_INPUT_TYPE").toString().trim();
				validationRegexes[headerIndex] = itemMap.get("BILLS_VALID_REGEX").toString().trim();
				displayLabels[headerIndex] = itemMap.get("BILLS_DISPLAY_LABEL").toString().trim();
				fieldNames[headerIndex] = itemMap.get("BILLS_FIELD_NAME").toString().trim();
				remarks[headerIndex] = itemMap.get("BILLS_REMARKS").toString().trim();
				try {
					LinearLayout rowLayout = new LinearLayout(getApplicationContext());
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// Each row sits below the view whose id is baseViewId. Because the row takes
					// id baseViewId + 1 and baseViewId then moves to it, rows chain downward: the
					// first takes 12347 below 12346, the second 12348 below 12347.
					layoutParams.addRule(RelativeLayout.BELOW, baseViewId);
					rowLayout.setLayoutParams(layoutParams);
					layoutParams.setMargins(0, 10, 0, 0);
					currentViewId = baseViewId + 1;
					nextViewId = baseViewId + 1;
					rowLayout.setId(currentViewId);
					fieldContainer.addView(rowLayout);
					// The catch is per row, so one bad entry skips only its own views; headerIndex
					// still advances at the end of the loop.
					fieldIndex = fieldIndex + 1;
					currentViewId = baseViewId + 2;
					labelViews[fieldIndex] = new TextView(getApplicationContext());
					LinearLayout.LayoutParams lpLabel = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.4f);
					labelViews[fieldIndex].setLayoutParams(lpLabel);
					labelViews[fieldIndex].setId(currentViewId);
					if (displayLabels != null) {
						labelViews[fieldIndex].setText(displayLabels[headerIndex]);
					}
					labelViews[fieldIndex].setTypeface(regularFont);
					labelViews[fieldIndex].setTextSize(13f);
					labelViews[fieldIndex].setTextColor(Color.rgb(0, 0, 0));
					rowLayout.addView(labelViews[fieldIndex]);
					// Input types 1-3 are typed in, type 4 is picked from a "~" separated list
					if (inputTypes[headerIndex].equalsIgnoreCase("1") || inputTypes[headerIndex].equalsIgnoreCase("2") || inputTypes[headerIndex].equalsIgnoreCase("3")) {
						inputFields[fieldIndex] = new EditText(BillpayAdd.this);
						currentViewId = baseViewId + 3;
						LinearLayout.LayoutParams lpInput = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.4f);
						inputFields[fieldIndex].setLayoutParams(lpInput);
						inputFields[fieldIndex].setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
						inputFields[fieldIndex].setId(currentViewId);
						// Focus goes only to the first row's input, if that row is typed or a
						// spinner.
						if (fieldIndex == 0) {
							inputFields[fieldIndex].requestFocus();
						}
						inputFields[fieldIndex].setHeight(heightPx);
						if (inputTypes[fieldIndex].equalsIgnoreCase("1")) {
							inputFields[fieldIndex].setRawInputType(Configuration.KEYBOARD_12KEY);
						} else if (inputTypes[fieldIndex].equalsIgnoreCase("2")) {
							inputFields[fieldIndex].setRawInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
						} else {
							inputFields[fieldIndex].setInputType(InputType.TYPE_CLASS_TEXT);
						}
						rowLayout.addView(inputFields[fieldIndex]);
						infoIcons[fieldIndex] = new ImageView(BillpayAdd.this);
						currentViewId = baseViewId + 4;
						LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.1f);
						infoIcons[fieldIndex].setBackgroundResource(R.mipmap.ic_inform);
						infoIcons[fieldIndex].setLayoutParams(lpIcon);
						infoIcons[fieldIndex].setId(currentViewId);
						// The tag holds the row index, so the click listener can tell which
						// field's info icon was pressed.
						infoIcons[fieldIndex].setTag(fieldIndex);
						infoIcons[fieldIndex].setOnClickListener(new BillpayAddItemClickListener(BillpayAdd.this));
						rowLayout.addView(infoIcons[fieldIndex]);
					} else if (inputTypes[headerIndex].equalsIgnoreCase("4")) {
						spinnerFields[fieldIndex] = new Spinner(BillpayAdd.this);
						currentViewId = baseViewId + 2;
						LinearLayout.LayoutParams lpSpinner = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.4f);
						lpSpinner.setMargins(5, 0, 0, 0);
						spinnerFields[fieldIndex].setLayoutParams(lpSpinner);
						spinnerFields[fieldIndex].setId(currentViewId);
						if (fieldIndex == 0) {
							spinnerFields[fieldIndex].requestFocus();
						}
						List<String> spinnerOptions = new ArrayList<>();
						// For a type 4 row, the regex column holds the options: "A~B~C" gives the
						// three choices A, B and C, and text with no "~" gives a single option.
						String[] options = validationRegexes[headerIndex].split("~");
						for (int i = 0; i < options.length; i++) {
							spinnerOptions.add(options[i]);
						}
						ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(BillpayAdd.this, android.R.layout.simple_spinner_item, spinnerOptions);
						spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinnerFields[fieldIndex].setAdapter(spinnerAdapter);
						rowLayout.addView(spinnerFields[fieldIndex]);
						infoIcons[fieldIndex] = new ImageView(BillpayAdd.this);
						currentViewId = baseViewId + 4;
						LinearLayout.LayoutParams lpIcon = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 0.1f);
						infoIcons[fieldIndex].setBackgroundResource(R.mipmap.ic_inform);
						infoIcons[fieldIndex].setLayoutParams(lpIcon);
						infoIcons[fieldIndex].setId(currentViewId);
						infoIcons[fieldIndex].setTag(fieldIndex);
						infoIcons[fieldIndex].setOnClickListener(new BillpayAddItemClickListener2(BillpayAdd.this));
						rowLayout.addView(infoIcons[fieldIndex]);
					}
					// Moves the anchor to this row so that the next row is laid out beneath it.
					baseViewId = nextViewId;
				} catch (Exception exc) {
				}
				headerIndex = headerIndex + 1;
			}
		} catch (Exception exc) {
		}
	}

	/**
	 * Runs the same regex checks as runInBackground, then requires a non-blank short name. After
	 * that it swaps the input form for resultLayout, relabels the buttons for confirm and edit,
	 * and fills a grid with a heading and value row for each piece of input.
	 */
	public void showConfirmation() {
		int index = 0;
		while (index < inputCount) {
			if (inputTypes[index].equalsIgnoreCase("1") || inputTypes[index].equalsIgnoreCase("2") || inputTypes[index].equalsIgnoreCase("3")) {
				String regex = validationRegexes[index].replace("\\\\", "\\");
				String text = inputFields[index].getText().toString();
				Pattern pattern = Pattern.compile(regex);
				Matcher matcher = pattern.matcher(text);
				boolean result = matcher.matches();
				if (!result) {
					errorMessage = "Please check " + displayLabels[index];
					activity.runOnUiThread(new Runnable() {
						public void run() {
							try {
								showAlert(errorMessage);
							} catch (Exception exc) {
							}
						}
					});
					return;
				}
			}
			index = index + 1;
		}
		// Trims before comparing, so a short name made only of spaces counts as blank and focus
		// moves back to that box.
		if (nickNameInput.getText().toString().trim().equalsIgnoreCase("")) {
			errorMessage = "Short Name cannot be Blank";
			activity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						showAlert(errorMessage);
					} catch (Exception exc) {
					}
				}
			});
			nickNameInput.requestFocus();
			return;
		}
		// Hides the form and shows the summary. showWarning makes the same switch from its OK
		// button.
		scrollView.setVisibility(View.GONE);
		resultLayout.setVisibility(View.VISIBLE);
		saveButton.setText(getResources().getString(R.string.lblConfirmTran));
		cancelButton.setText(getResources().getString(R.string.edit));
		// Five fixed rows come first: short name, category, biller, then service name and
		// description as heading-only rows with no DESC.
		confirmItems.clear();
		HashMap<String, String> confirmMap = new HashMap<String, String>();
		confirmMap.put("HEAD", String.valueOf(labelView1.getText()).trim());
		confirmMap.put("DESC", String.valueOf(nickNameInput.getText()).trim());
		confirmItems.add(confirmMap);
		confirmMap = new HashMap<String, String>();
		confirmMap.put("HEAD", String.valueOf(labelView2.getText()).trim());
		confirmMap.put("DESC", String.valueOf(categorySpinner.getSelectedItem()).trim());
		confirmItems.add(confirmMap);
		confirmMap = new HashMap<String, String>();
		confirmMap.put("HEAD", String.valueOf(labelView3.getText()).trim());
		confirmMap.put("DESC", String.valueOf(billerSpinner.getSelectedItem()).trim());
		confirmItems.add(confirmMap);
		confirmMap = new HashMap<String, String>();
		confirmMap.put("HEAD", String.valueOf(serviceNameView.getText()).trim());
		confirmItems.add(confirmMap);
		confirmMap = new HashMap<String, String>();
		confirmMap.put("HEAD", String.valueOf(serviceDescView.getText()).trim());
		confirmItems.add(confirmMap);
		// Adds one row per field in SERVICEREG order, holding its label and either the trimmed
		// text or the selected spinner option. Other input types add no row.
		int idx = 0;
		while (idx < inputCount) {
			if (inputTypes[idx].equalsIgnoreCase("1") || inputTypes[idx].equalsIgnoreCase("2") || inputTypes[idx].equalsIgnoreCase("3")) {
				confirmMap = new HashMap<String, String>();
				confirmMap.put("HEAD", String.valueOf(labelViews[idx].getText()).trim());
				confirmMap.put("DESC", String.valueOf(inputFields[idx].getText()).trim());
				confirmItems.add(confirmMap);
			} else if (inputTypes[idx].equalsIgnoreCase("4")) {
				confirmMap = new HashMap<String, String>();
				confirmMap.put("HEAD", String.valueOf(labelViews[idx].getText()).trim());
				confirmMap.put("DESC", String.valueOf(spinnerFields[idx].getSelectedItem()).trim());
				confirmItems.add(confirmMap);
			}
			idx = idx + 1;
		}
		// The grid is given a new adapter on every call, built from the freshly filled
		// confirmItems.
		GridView grid = (GridView) findViewById(R.id.confirm_gride);
		ConfirmGridAdapter adapter = new ConfirmGridAdapter(activity, confirmItems, appContext29);
		grid.setAdapter(adapter);
	}
}
