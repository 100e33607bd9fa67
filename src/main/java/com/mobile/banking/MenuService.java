/*
 * Shows a two-level menu of banking services built from the host configuration, then turns a
 * tapped entry into one or more server calls followed by the screen for that service. onCreate
 * reads the title key and menu type from the launching intent, loadMenuItems turns AppConfig data
 * into group and child strings, and MenuAdapter displays them. openService copies the entry's code
 * and title into static fields and starts a ServiceTask. Its background step checks the network
 * and either handles AVLBAL itself or hands the code to one of five start...Service helpers. Each
 * helper stores the parsed JSON reply in an AppConfig slot and starts the target activity with
 * extras such as SERVICE_CODE, TITLE, MENU_TYPE and MTITLE. A non-empty string returned along the
 * way becomes alert text once the task finishes, and the static busy flag blocks new taps until
 * then.
 */
package com.mobile.banking;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.bankpgm.ComplainFeedback;
import com.jalnolin.pugb.ChangeMpin;
import com.jalnolin.pugb.R;
import com.jalnolin.pugb.RESETSQA;
import com.brilavex.account.AcStatement;
import com.brilavex.account.AccountsType;
import com.brilavex.common.DefaultActivity;
import com.brilavex.service.AadharSeeding;
import com.brilavex.service.AccountClosure;
import com.brilavex.service.BeneficiaryList;
import com.brilavex.service.BillPaytrf;
import com.brilavex.service.BillpayManager;
import com.brilavex.service.BillpayRecharge;
import com.brilavex.service.BillpayViewBills;
import com.brilavex.service.CardEnquiry;
import com.brilavex.service.CardLimits;
import com.brilavex.service.CardUsage;
import com.brilavex.service.ChequeBookReq;
import com.brilavex.service.ChequeRevoke;
import com.brilavex.service.ChequeStatus;
import com.brilavex.service.ChequeStop;
import com.brilavex.service.DebitCardHotlist;
import com.brilavex.service.DepositFixed;
import com.brilavex.service.DepositRecurr;
import com.brilavex.service.EbankingBlock;
import com.brilavex.service.EmailRegister;
import com.brilavex.service.GreenPin;
import com.brilavex.service.MmidDel;
import com.brilavex.service.MmidGen;
import com.brilavex.service.MmidView;
import com.brilavex.service.Paynefttrf;
import com.brilavex.service.Payowntrf;
import com.brilavex.service.Payp2atrf;
import com.brilavex.service.Payp2mtrf;
import com.brilavex.service.Payp2ptrf;
import com.brilavex.service.Payp2utrf;
import com.brilavex.service.Payrtgstrf;
import com.brilavex.service.Paythptrf;
import com.brilavex.service.QPayp2atrf;
import com.brilavex.service.QPayp2mtrf;
import com.brilavex.service.QPayp2ptrf;
import com.brilavex.service.QPayp2utrf;
import com.brilavex.service.QPaythptrf;
import com.brilavex.service.ScheduledPayViewDelete;
import com.brilavex.service.StandInstViewDelete;
import com.brilavex.service.StandingInst;
import com.brilavex.service.Ticketing;
import com.brilavex.service.TransactionHist;
import com.brilavex.service.UpdateUserProfile;
import com.brilavex.service.UserProfileView;
import com.rey.material.widget.Button;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The service code, title, menu type and title view are static, so every instance shares them and
 * the background task reads the values the last openService call and onCreate left there.
 */
public class MenuService extends DefaultActivity {

	/**
	 * Application context that every Intent built here uses. It is set in onCreate, so no helper
	 * may run before onCreate has finished.
	 */
	public static Context appContext77 = null;

	/**
	 * Set by openService from the second field of the tapped entry and read by ServiceTask and
	 * every helper to pick a branch. It keeps the last tapped code until the next tap overwrites
	 * it.
	 */
	public static String serviceCode = "";
	public static String programName = "";
	public static String serviceTitle = "";

	/**
	 * Read from the MENU_TYPE extra in loadMenuItems. It selects which SERVICES array builds the
	 * menu and is forwarded unchanged as the MENU_TYPE extra to most screens started here.
	 */
	private static String menuType;
	/**
	 * Static so the helpers can copy its current text into the MTITLE extra through
	 * MenuService.titleView. It holds the view that onCreate last looked up.
	 */
	private static TextView titleView = null;
	static int loadCount = 0;
	/**
	 * Set true by openService and cleared only in ServiceTask.onPostExecute. While a task runs,
	 * further taps are dropped rather than queued.
	 */
	static Boolean busy = false;

	/**
	 * Holds this activity once onCreate runs. It is the Context for the alert and progress dialogs
	 * and the target of runOnUiThread calls made from the background task.
	 */
	public Activity activity = null;
	Button cancelButton = null;
	MenuAdapter menuAdapter;
	ExpandableListView menuList;
	/**
	 * Group strings in menu order, each shaped "im|sc|sn|cat|desc". childItems maps each of these
	 * exact strings to its child strings of the same shape, with an empty list for groups whose
	 * cat is not C.
	 */
	List<String> menuTitles;
	HashMap<String, List<String>> childItems;

	/**
	 * Its isNetworkAvailable() gates every request in ServiceTask, and its progressDialog field is shared
	 * by all tasks.
	 */
	DefaultActivity serverConnection = new DefaultActivity();

	/**
	 * Builds menuTitles and childItems from AppConfig.getHostRef(). Its SERVICES object holds one
	 * JSON array per menu type and, for category entries, one array per entry's sc code. Both
	 * collections are replaced on each call, so a second call starts from empty lists. A missing
	 * SERVICES key, menu array or entry field makes a cast or toString() throw, which onCreate
	 * catches by finishing the activity.
	 */
	private void loadMenuItems() {
		menuTitles = new ArrayList<String>();
		childItems = new HashMap<String, List<String>>();

		JSONObject map77 = (JSONObject) AppConfig.getHostRef();
		// getExtras() is used without a null check, so the intent that launches this activity has
		// to carry a MENU_TYPE extra.
		menuType = this.getIntent().getExtras().getString("MENU_TYPE");

		JSONObject map88 = (JSONObject) map77.get("SERVICES");
		JSONArray menuList77 = (JSONArray) map88.get(menuType);
		Iterator iter77 = menuList77.iterator();
		// i tracks the index of the entry just appended, so menuTitles.get(i) below is the same
		// string as menuTitle.
		int i = 0;
		while (iter77.hasNext()) {
			HashMap map1 = new HashMap();
			map1.clear();
			map1 = (JSONObject) iter77.next();
			// Example: the entry {im:"a", sc:"X", sn:"Y", cat:"C", desc:"d"} becomes "a|X|Y|C|d".
			// openService later splits on "|" and reads indexes 1 and 2, so no field before desc
			// may itself contain "|".
			String menuTitle = map1.get("im").toString() + "|"
					+ map1.get("sc").toString() + "|"
					+ map1.get("sn").toString() + "|"
					+ map1.get("cat").toString() + "|"
					+ map1.get("desc").toString();
			menuTitles.add(menuTitle);

			// Category entries (cat C in any case) expand into children taken from the SERVICES
			// array whose key equals this entry's sc. With sc "X", the children come from
			// SERVICES.X, and each child is joined into the same five-field string.
			if (map1.get("cat").toString().equalsIgnoreCase("C")) {
				ArrayList<HashMap> menuList78 = (JSONArray) map88.get(map1
						.get("sc").toString());

				List<String> subMenuList = new ArrayList<String>();
				Iterator iter78 = menuList78.iterator();

				while (iter78.hasNext()) {
					HashMap map2 = (JSONObject) iter78.next();
					String subMenuTitle = map2.get("im").toString() + "|"
							+ map2.get("sc").toString() + "|"
							+ map2.get("sn").toString() + "|"
							+ map2.get("cat").toString() + "|"
							+ map2.get("desc").toString();
					subMenuList.add(subMenuTitle);
				}
				// The list is keyed by the group string. If two groups have identical strings they
				// share one key, and the later group's child list replaces the earlier one.
				childItems.put(menuTitles.get(i), subMenuList);
			} else {
				// Non-category entries still get an empty list, so every group string has a key in
				// childItems.
				ArrayList<String> menuList78 = new ArrayList<String>();
				childItems.put(menuTitles.get(i), menuList78);
			}

			i++;
		}
	}

	/**
	 * Shows errorString in a non-cancelable dialog titled with the app_name string. Its single
	 * button uses an OkClickListener bound to this activity. Any exception while building or
	 * showing the dialog is swallowed, so nothing is displayed in that case.
	 */
	public void showAlert(String errorString) {
		try {
			AlertDialog.Builder alertDlg = new AlertDialog.Builder(activity);
			alertDlg
					.setMessage(errorString)
					.setTitle(
							getResources().getString(R.string.app_name))
					.setCancelable(false)
					.setPositiveButton("Ok", new OkClickListener(MenuService.this));
			AlertDialog alert = alertDlg.create();
			alert.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Inflates menu_fragment, wires the cancel button and the list's child-click and group-expand
	 * listeners, sets the title and builds the menu. appContext77, activity and titleView are
	 * assigned here, before any ServiceTask can start, which the helpers depend on. Any exception
	 * during setup finishes the activity instead of leaving a half-built screen.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
            setContentView(R.layout.menu_fragment);
			appContext77 = getApplicationContext();
            
            activity = this;

            titleView = (TextView) findViewById(R.id.txtTitle);
            cancelButton = (Button) findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new CancelClickListener(MenuService.this));
            titleView.setTypeface(AppConfig.typeface);

			String mtitleStr = this.getIntent().getExtras().getString("MTITLEKEY");
			// getIdentifier returns 0 when package com.jalnolin.pugb has no string resource named
			// by the MTITLEKEY extra. In that case the title keeps whatever text the layout gives
			// it.
			int resID = getResources().getIdentifier(mtitleStr, "string", "com.jalnolin.pugb");

			if (resID != 0) {
				titleView.setText(getResources().getString(resID));
			}

			menuList = (ExpandableListView) findViewById(R.id.serviceGrideExp);
			// Must run before the adapter is created, because it fills the menuTitles and
			// childItems that MenuAdapter receives.
			loadMenuItems();
			menuAdapter = new MenuAdapter(activity, menuTitles, childItems);
			menuList.setAdapter(menuAdapter);
			menuList.setOnChildClickListener(new ChildClickListener(MenuService.this));
			menuList.setOnGroupExpandListener(new GroupExpandListener(MenuService.this));

			// Keeps the soft keyboard hidden when the menu opens.
			activity.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		} catch (Exception e) {
			this.finish();
		}
	}

	/**
	 * Finishes the menu only when all five AppConfig values (groupName, messageText, hostName,
	 * sourceUrl and mirrorUrl) are null or empty. One non-empty value, for example a set hostName,
	 * keeps it open. The check runs on every resume, including the return from a service screen.
	 */
	@Override
	public void onResume() {
		super.onResume();

		if (AppConfig.groupName == null
				|| AppConfig.groupName.equalsIgnoreCase("")) {
			if (AppConfig.messageText == null
					|| AppConfig.messageText.equalsIgnoreCase("")) {
				if (AppConfig.hostName == null
						|| AppConfig.hostName.equalsIgnoreCase("")) {
					if (AppConfig.sourceUrl == null
							|| AppConfig.sourceUrl.equalsIgnoreCase("")) {
						if (AppConfig.mirrorUrl == null
								|| AppConfig.mirrorUrl.equalsIgnoreCase("")) {
							this.finish();
						}
					}
				}
			}
		}

	}

	/**
	 * Runs on the ServiceTask background thread for BENREG. It calls getBeneficiary with an empty
	 * ParamMap. When validateMessage() is true, the server's message is returned for the task to
	 * show. Otherwise the parsed reply goes into AppConfig through setDataSource and
	 * BeneficiaryList opens. It returns "" after opening the screen or after a caught exception,
	 * and ServiceTask treats "" as no error.
	 */
	public String startBeneficiaryService() {

		try {
			// Start Beneficiary List Activity
			AppConfig.debugMode = true;

			ParamMap paramMap77 = new ParamMap();
			ServerClient client77 = new ServerClient();
			client77.setMethodName("getBeneficiary");
			client77.sendRequest(paramMap77);

			if (client77.validateMessage()) {

				return client77.getMessage();
			} else {
				// The slot is given "" before parsing. If parse throws, the second setDataSource
				// call is never reached and the catch returns "".
				AppConfig.setDataSource("");
				JSONParser parser = new JSONParser();
				JSONObject map = (JSONObject) parser.parse(client77.getResponseData());
				AppConfig.setDataSource(map);
				Intent BneficiaryList = new Intent(appContext77, BeneficiaryList.class);
				BneficiaryList.putExtra("SERVICE_CODE", serviceCode);
				BneficiaryList.putExtra("TITLE", serviceTitle);
				BneficiaryList.putExtra("MENU_TYPE", menuType);
				BneficiaryList.putExtra("MTITLE",
						MenuService.titleView.getText().toString());
				this.startActivity(BneficiaryList);
			}
			// End Beneficiary List Activity
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Handles the bill-payment, recharge and ticketing codes. Each branch runs its request chain,
	 * stores the reply in its AppConfig slot and starts the matching screen. str77 is never
	 * assigned after its declaration, so success and a swallowed exception both return "". A code
	 * that matches none of the branches sends no request and returns "".
	 */
	public String startBillService() {

		String str77 = "";

		try {

			Intent serviceIntent = null;

			// MOBRECHARGE and DTH share one path: getOwnAccounts is called with CODE set to the
			// service code, the reply is stored through setSessionToken, and BillpayRecharge opens
			// with PAGE_TYPE NEW.
			if (serviceCode.equalsIgnoreCase("MOBRECHARGE") || serviceCode.equalsIgnoreCase("DTH")) {
				
					AppConfig.debugMode = true;

					ParamMap paramMap77 = new ParamMap();
					ServerClient client77 = new ServerClient();
					client77.setMethodName("getOwnAccounts");
					paramMap77.putValue("CODE", serviceCode);
					client77.sendRequest(paramMap77);

					if (client77.validateMessage()) {

						return client77.getMessage();
					} else {
						JSONParser parser = new JSONParser();
						JSONObject map11 = (JSONObject) parser.parse(client77.getResponseData());
						AppConfig.setSessionToken(map11);

						serviceIntent = new Intent(appContext77, BillpayRecharge.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);

					}
			} else if (serviceCode.equalsIgnoreCase("BILLREG")) {
					AppConfig.debugMode = true;

					ParamMap paramMap77 = new ParamMap();
					ServerClient client77 = new ServerClient();
					client77.setMethodName("billdeskViewServices");
					client77.sendRequest(paramMap77);

					if (client77.validateMessage()) {
						// The manager screen opens even when the service list could not be loaded
						serviceIntent = new Intent(appContext77, BillpayManager.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else {
						// Only on this path is the service list parsed and stored through
						// setContextRef. The message path above starts the same screen without
						// touching that slot.
						JSONParser parser = new JSONParser();
						JSONObject map22 = (JSONObject) parser.parse(client77.getResponseData());
						AppConfig.setContextRef(map22);

						serviceIntent = new Intent(appContext77, BillpayManager.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);

					}
			} else if (serviceCode.equalsIgnoreCase("BILLPAYUTIL")) {
					// BILLPAYUTIL needs two replies in order: the service list (setContextRef),
					// then own accounts (setSessionToken). A message from either call stops the
					// chain and is returned, so BillPaytrf opens only when both calls succeed.
					AppConfig.debugMode = true;

					ParamMap paramMap77 = new ParamMap();
					ServerClient client77 = new ServerClient();
					client77.setMethodName("billdeskViewServices");
					client77.sendRequest(paramMap77);

					if (client77.validateMessage()) {
						return client77.getMessage();
					} else {
						JSONParser parser = new JSONParser();
						JSONObject map99 = (JSONObject) parser.parse(client77.getResponseData());
						AppConfig.setContextRef(map99);

						AppConfig.debugMode = true;

						ParamMap paramMap71 = new ParamMap();
						ServerClient client71 = new ServerClient();
						client71.setMethodName("getOwnAccounts");
						paramMap71.putValue("CODE", serviceCode);
						client71.sendRequest(paramMap71);

						if (client71.validateMessage()) {
							return client71.getMessage();
						} else {
							JSONObject map11 = (JSONObject) parser.parse(client71.getResponseData());
							AppConfig.setSessionToken(map11);

							serviceIntent = new Intent(appContext77, BillPaytrf.class);
							serviceIntent.putExtra("SERVICE_CODE", serviceCode);
							serviceIntent.putExtra("TITLE", serviceTitle);
							serviceIntent.putExtra("MENU_TYPE", menuType);
							serviceIntent.putExtra("PAGE_TYPE", "NEW");
							serviceIntent.putExtra("MTITLE", MenuService.titleView
									.getText().toString());
							this.startActivity(serviceIntent);

						}

					}
			} else if (serviceCode.equalsIgnoreCase("BILLPAYAGG")) {
					// BILLPAYAGG fetches bills with billdeskViewBills, stores them through
					// setManagerRef and starts BillpayViewBills through activity. That screen gets
					// no MTITLE or PAGE_TYPE extra.
					AppConfig.debugMode = true;

					ParamMap paramMap77 = new ParamMap();
					ServerClient client77 = new ServerClient();
					client77.setMethodName("billdeskViewBills");
					client77.sendRequest(paramMap77);

					if (client77.validateMessage()) {
						return client77.getMessage();
					} else {
						JSONParser parser = new JSONParser();
						JSONObject map10 = (JSONObject) parser.parse(client77.getResponseData());
						AppConfig.setManagerRef(map10);

						Intent billpayClassesList = new Intent(appContext77, BillpayViewBills.class);
						billpayClassesList.putExtra("TITLE", serviceTitle);
						billpayClassesList.putExtra("SERVICE_CODE", serviceCode);
						billpayClassesList.putExtra("MENU_TYPE", menuType);
						activity.startActivity(billpayClassesList);
					}

			} else if (serviceCode.equalsIgnoreCase("TICKETING")) {
				// the screen loads its accounts itself; MTITLEKEY names its menu's title
				serviceIntent = new Intent(appContext77, Ticketing.class);
				serviceIntent.putExtra("SERVICE_CODE", serviceCode);
				serviceIntent.putExtra("TITLE", serviceTitle);
				serviceIntent.putExtra("MENU_TYPE", menuType);
				serviceIntent.putExtra("MTITLEKEY", "lblmenu1");
				this.startActivity(serviceIntent);
			}
		} catch (Exception e) {
		}

		return str77;
	}

	/**
	 * Handles statements, transaction history and every transfer type. ACNTSTMT and TXNHIST make
	 * one call each. Every other code first fetches own accounts, then by group fetches
	 * destination accounts, a payee list or nothing more before opening its transfer screen. It
	 * returns the first server message it meets, or "" once a screen has opened or an exception
	 * has been caught.
	 */
	public String startAccountService() {

		try {
			Intent serviceIntent = null;

			// ACNTSTMT passes CODE to getAcntStmtList and stores the reply through
			// setSessionToken, the same slot the own-accounts reply uses further down.
			if (serviceCode.equalsIgnoreCase("ACNTSTMT")) {
				// Start Statement List Activity
				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getAcntStmtList");
				paramMap77.putValue("CODE", serviceCode);
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setSessionToken(map77);

					serviceIntent = new Intent(appContext77, AcStatement.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("MENU_TYPE", menuType);
					serviceIntent.putExtra("MTITLE", MenuService.titleView
							.getText().toString());
					this.startActivity(serviceIntent);
				}
			} else if (serviceCode.equalsIgnoreCase("TXNHIST")) {
				// Start Transaction history Service
				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				// TXNHIST sends no parameters and keeps its reply in the separate setStreamRef
				// slot.
				client77.setMethodName("getTransactionHist");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setStreamRef(map77);

					serviceIntent = new Intent(appContext77, TransactionHist.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("MENU_TYPE", menuType);
					serviceIntent.putExtra("MTITLE", MenuService.titleView
							.getText().toString());
					this.startActivity(serviceIntent);
				}

			} else {
				// Own accounts are fetched with CODE for every remaining code before its specific
				// step, so a server message here stops every transfer type. The parser created
				// just below is reused for each later reply in this branch.
				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getOwnAccounts");
				paramMap77.putValue("CODE", serviceCode);
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setSessionToken(map77);

					if (serviceCode.equalsIgnoreCase("OWNACTRF")
							|| serviceCode.equalsIgnoreCase("TRF2LOAN")
							|| serviceCode.equalsIgnoreCase("TRF2PPF")
							|| serviceCode.equalsIgnoreCase("TRF2RD")) {

						AppConfig.debugMode = true;
						// OWNACTRF also asks getDestOwnAccounts for a second list and stores it
						// through setTokenRef. The own-accounts reply from the first call stays in
						// its own slot.
						if (serviceCode.equalsIgnoreCase("OWNACTRF")) {
							ParamMap parmMap77 = new ParamMap();
							ServerClient client78 = new ServerClient();
							client78.setMethodName("getDestOwnAccounts");
							parmMap77.putValue("CODE", serviceCode);
							client78.sendRequest(parmMap77);

							if (client78.validateMessage()) {
								return client78.getMessage();
							} else {
								JSONObject map22 = (JSONObject) parser.parse(client78.getResponseData());
								AppConfig.setTokenRef(map22);
								// FRMAC has to be a JSON array in this reply. Without it lst is
								// null, the iterator call throws into the outer catch, no screen
								// opens and "" is returned.
								JSONArray lst = (JSONArray) map22
										.get("FRMAC");
								Iterator iterateLst = lst.iterator();
								// Counts entries by walking the iterator. Example: FRMAC of [a]
								// gives tot 1, so NoAccountsAlert runs instead of opening
								// Payowntrf, while [a, b] gives 2 and Payowntrf opens.
								int tot = 0;
								while (iterateLst.hasNext()) {
									iterateLst.next();
									tot++;
								}
								// A transfer between own accounts needs at least two of them
								if (tot < 2) {
									// Posted with runOnUiThread because this code runs inside
									// doInBackground, off the UI thread.
									activity.runOnUiThread(new NoAccountsAlert(MenuService.this));
								} else {
									serviceIntent = new Intent(appContext77,
											Payowntrf.class);
									serviceIntent.putExtra("SERVICE_CODE",
											serviceCode);
									serviceIntent.putExtra("TITLE",
											serviceTitle);
									serviceIntent.putExtra("MENU_TYPE",
											menuType);
									serviceIntent.putExtra("PAGE_TYPE", "NEW");
									serviceIntent.putExtra("MTITLE",
											MenuService.titleView.getText()
													.toString());
									this.startActivity(serviceIntent);
								}
							}
						} else if (serviceCode.equalsIgnoreCase("TRF2LOAN")
								|| serviceCode.equalsIgnoreCase("TRF2PPF")
								|| serviceCode.equalsIgnoreCase("TRF2RD")) {

							AppConfig.debugMode = true;
							ParamMap paramMap7 = new ParamMap();
							ServerClient client7 = new ServerClient();

							// The three codes differ only in the method called (getLoanAccounts,
							// getPPfAccounts or getRdAccounts). Each sends CODE, stores the reply
							// through setTokenRef and opens Payowntrf, the same screen as
							// OWNACTRF.
							if (serviceCode.equalsIgnoreCase("TRF2LOAN")) {
								client7.setMethodName("getLoanAccounts");
							} else if (serviceCode.equalsIgnoreCase("TRF2PPF")) {
								client7.setMethodName("getPPfAccounts");
							} else if (serviceCode.equalsIgnoreCase("TRF2RD")) {
								client7.setMethodName("getRdAccounts");
							}

							paramMap7.putValue("CODE", serviceCode);
							client7.sendRequest(paramMap7);

							if (client7.validateMessage()) {
								return client7.getMessage();
							} else {
								JSONObject map22 = (JSONObject) parser.parse(client7.getResponseData());

								AppConfig.setTokenRef(map22);
								serviceIntent = new Intent(appContext77,
										Payowntrf.class);
								serviceIntent.putExtra("SERVICE_CODE",
										serviceCode);
								serviceIntent.putExtra("TITLE", serviceTitle);
								serviceIntent
										.putExtra("MENU_TYPE", menuType);
								serviceIntent.putExtra("PAGE_TYPE", "NEW");
								serviceIntent.putExtra("MTITLE",
										MenuService.titleView.getText()
												.toString());
								this.startActivity(serviceIntent);
							}
						}

					} else if (serviceCode.equalsIgnoreCase("IMPSP2PQTRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2UQTRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2MQTRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2AQTRF")
							|| serviceCode.equalsIgnoreCase("TPACQTRF")) {

						// These quick-transfer codes open their screens with only the own-accounts
						// reply, and no payee list is requested. Each of the five codes in the
						// enclosing condition has its own branch, so serviceIntent is set before
						// the extras are added.
						if (serviceCode.equalsIgnoreCase("IMPSP2AQTRF")) {
							serviceIntent = new Intent(appContext77,
									QPayp2atrf.class);
						} else if (serviceCode.equalsIgnoreCase("IMPSP2PQTRF")) {
							serviceIntent = new Intent(appContext77,
									QPayp2ptrf.class);
						} else if (serviceCode.equalsIgnoreCase("IMPSP2MQTRF")) {
							serviceIntent = new Intent(appContext77,
									QPayp2mtrf.class);
						} else if (serviceCode.equalsIgnoreCase("IMPSP2UQTRF")) {
							serviceIntent = new Intent(appContext77,
									QPayp2utrf.class);
						} else if (serviceCode.equalsIgnoreCase("TPACQTRF")) {
							serviceIntent = new Intent(appContext77,
									QPaythptrf.class);
						}
						
						serviceIntent.putExtra("SERVICE_CODE",
								serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE",
								menuType);
						serviceIntent
								.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE",
								MenuService.titleView.getText()
										.toString());
						this.startActivity(serviceIntent);

					} else if (serviceCode.equalsIgnoreCase("TPACTRF")
							|| serviceCode.equalsIgnoreCase("NEFTTRF")
							|| serviceCode.equalsIgnoreCase("RTGSTRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2ATRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2PTRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2MTRF")
							|| serviceCode.equalsIgnoreCase("IMPSP2UTRF")) {
						// Transfers to registered payees fetch a payee list whose method depends
						// on the code, store it through setCacheStore and open the matching Pay
						// screen.
						AppConfig.debugMode = true;

						ParamMap parmMap88 = new ParamMap();
						ServerClient client88 = new ServerClient();

						if (serviceCode.equalsIgnoreCase("TPACTRF")) {
							client88.setMethodName("getTPBeneficiary");
						} else if (serviceCode.equalsIgnoreCase("NEFTTRF")) {
							client88.setMethodName("getNeftBeneficiary");
						} else if (serviceCode.equalsIgnoreCase("RTGSTRF")) {
							client88.setMethodName("getRtgsBeneficiary");
						} else if (serviceCode.equalsIgnoreCase("IMPSP2ATRF")
								|| serviceCode.equalsIgnoreCase("IMPSP2PTRF")
								|| serviceCode.equalsIgnoreCase("IMPSP2MTRF")
								|| serviceCode.equalsIgnoreCase("IMPSP2UTRF")) {

							// Each IMPS variant sends an IMPS_SRVTYPE value with its request.
							// IMPSP2PTRF and IMPSP2MTRF call getImpsMMIDBeneficiary with identical
							// parameters, including CODE. IMPSP2ATRF and IMPSP2UTRF send no CODE.
							if (serviceCode.equalsIgnoreCase("IMPSP2ATRF")) {
								parmMap88.putValue("IMPS_SRVTYPE", "7");
								client88.setMethodName("getImpsBeneficiary");
							} else if (serviceCode
									.equalsIgnoreCase("IMPSP2PTRF")) {
								parmMap88.putValue("CODE", serviceCode);
								parmMap88.putValue("IMPS_SRVTYPE", "7M");
								client88.setMethodName("getImpsMMIDBeneficiary");
							} else if (serviceCode
									.equalsIgnoreCase("IMPSP2MTRF")) {
								parmMap88.putValue("CODE", serviceCode);
								parmMap88.putValue("IMPS_SRVTYPE", "7M");
								client88.setMethodName("getImpsMMIDBeneficiary");
							} else if (serviceCode
									.equalsIgnoreCase("IMPSP2UTRF")) {
								parmMap88.putValue("IMPS_SRVTYPE", "7A");
								client88.setMethodName("getImpsAadharBeneficiary");
							}
						}

						client88.sendRequest(parmMap88);

						if (client88.validateMessage()) {
							return client88.getMessage();
						} else {
							JSONObject map10 = (JSONObject) parser.parse(client88.getResponseData());
							AppConfig.setCacheStore(map10);

							// Each of the seven codes in the enclosing condition matches exactly
							// one branch below, so serviceIntent is non-null when the extras are
							// added.
							serviceIntent = null;
							if (serviceCode.equalsIgnoreCase("TPACTRF")) {
								serviceIntent = new Intent(appContext77,
										Paythptrf.class);
							} else if (serviceCode.equalsIgnoreCase("NEFTTRF")) {
								serviceIntent = new Intent(appContext77,
										Paynefttrf.class);
							} else if (serviceCode.equalsIgnoreCase("RTGSTRF")) {
								serviceIntent = new Intent(appContext77,
										Payrtgstrf.class);
							} else if (serviceCode.equalsIgnoreCase("IMPSP2ATRF")) {
								serviceIntent = new Intent(appContext77,
										Payp2atrf.class);
							} else if (serviceCode.equalsIgnoreCase("IMPSP2PTRF")) {
								serviceIntent = new Intent(appContext77,
										Payp2ptrf.class);
							} else if (serviceCode.equalsIgnoreCase("IMPSP2MTRF")) {
								serviceIntent = new Intent(appContext77,
										Payp2mtrf.class);
							} else if (serviceCode.equalsIgnoreCase("IMPSP2UTRF")) {
								serviceIntent = new Intent(appContext77,
										Payp2utrf.class);
							}

							serviceIntent.putExtra("SERVICE_CODE",
									serviceCode);
							serviceIntent.putExtra("TITLE", serviceTitle);
							serviceIntent.putExtra("MENU_TYPE",
									menuType);
							serviceIntent
									.putExtra("PAGE_TYPE", "NEW");
							serviceIntent.putExtra("MTITLE",
									MenuService.titleView.getText()
											.toString());
							this.startActivity(serviceIntent);
						}
					}
				}
			}

		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Handles the cheque codes as well as HOTLISTCARD, GREENPINSET, AADHAR, SCHPAYVDREQ, the
	 * deposit codes, the standing-instruction codes and ACCLSREQ. The first four have their own
	 * requests. Every other code first loads own accounts through setSessionToken and then
	 * branches. It returns the first server message, or "" after a screen opens or an exception is
	 * caught.
	 */
	public String startChequeService() {

		try {
			Intent serviceIntent = null;

			// HOTLISTCARD and GREENPINSET both load the card list with getDebitCards into
			// setStateCache and differ only in the screen they open.
			if (serviceCode.equalsIgnoreCase("HOTLISTCARD")) {

				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getDebitCards");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setStateCache(map77);

					serviceIntent = new Intent(appContext77, DebitCardHotlist.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("MENU_TYPE", menuType);
					serviceIntent.putExtra("MTITLE", MenuService.titleView
							.getText().toString());
					this.startActivity(serviceIntent);

				}
			}

			else if (serviceCode.equalsIgnoreCase("GREENPINSET")) {

				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getDebitCards");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setStateCache(map77);

					serviceIntent = new Intent(appContext77, GreenPin.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("MENU_TYPE", menuType);
					serviceIntent.putExtra("MTITLE", MenuService.titleView
							.getText().toString());
					this.startActivity(serviceIntent);

				}
			}

			else if (serviceCode.equalsIgnoreCase("AADHAR")) {
				// AADHAR uses checkAadharLinked only as a gate. Its reply is never parsed, and own
				// accounts are loaded for AadharSeeding only when that call yields no message.
				AppConfig.debugMode = true;
				
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("checkAadharLinked");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					AppConfig.debugMode = true;

					ParamMap paramMap99 = new ParamMap();
					ServerClient client99 = new ServerClient();
					client99.setMethodName("getOwnAccounts");
					client99.sendRequest(paramMap99);

					if (client99.validateMessage()) {
						return client99.getMessage();
					} else {
						JSONParser parser = new JSONParser();
						JSONObject map77 = (JSONObject) parser.parse(client99.getResponseData());
						AppConfig.setSessionToken(map77);

						serviceIntent = new Intent(appContext77, AadharSeeding.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					}
				}
			} else if (serviceCode.equalsIgnoreCase("SCHPAYVDREQ")) {
				// SCHPAYVDREQ stores the getScheduledPayment reply through setQueueRef for
				// ScheduledPayViewDelete.
				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getScheduledPayment");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setQueueRef(map77);

					serviceIntent = new Intent(appContext77, ScheduledPayViewDelete.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("MENU_TYPE", menuType);
					serviceIntent.putExtra("PAGE_TYPE", "NEW");
					serviceIntent.putExtra("MTITLE", MenuService.titleView
							.getText().toString());
					this.startActivity(serviceIntent);

				}

			} else {
				// Own accounts are loaded before every remaining branch. CHQSTAT, STPCHQREQ,
				// REVOKECHQ and EBANKBLOCK need nothing more and open their screens right after
				// this call.
				AppConfig.debugMode = true;

				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getOwnAccounts");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setSessionToken(map77);

					if (serviceCode.equalsIgnoreCase("CHQSTAT")) {
						serviceIntent = new Intent(appContext77, ChequeStatus.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);

					} else if (serviceCode.equalsIgnoreCase("STPCHQREQ")) {
						serviceIntent = new Intent(appContext77, ChequeStop.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);

					} else if (serviceCode.equalsIgnoreCase("REVOKECHQ")) {
						serviceIntent = new Intent(appContext77, ChequeRevoke.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);

					} else if (serviceCode.equalsIgnoreCase("CHQBKREQ")) {
						// CHQBKREQ adds a getchqaccount call whose reply is stored through
						// setRequestRef, the same slot SIDREQ uses.
						AppConfig.debugMode = true;
						ParamMap paramMap88 = new ParamMap();
						ServerClient client88 = new ServerClient();
						client88.setMethodName("getchqaccount");
						client88.sendRequest(paramMap88);

						if (client88.validateMessage()) {
							return client88.getMessage();
						} else {
							JSONObject map88 = (JSONObject) parser.parse(client88.getResponseData());
							AppConfig.setRequestRef(map88);

							serviceIntent = new Intent(appContext77, ChequeBookReq.class);
							serviceIntent.putExtra("SERVICE_CODE", serviceCode);
							serviceIntent.putExtra("TITLE", serviceTitle);
							serviceIntent.putExtra("MENU_TYPE", menuType);
							serviceIntent.putExtra("PAGE_TYPE", "NEW");
							serviceIntent.putExtra("MTITLE", MenuService.titleView
									.getText().toString());
							this.startActivity(serviceIntent);

						}
					}

					else if (serviceCode.equalsIgnoreCase("EBANKBLOCK")) {
						serviceIntent = new Intent(appContext77, EbankingBlock.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("PAGE_TYPE", "NEW");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else if (serviceCode.equalsIgnoreCase("FDOPEN")) {

						// FDOPEN and RDOPEN load scheme types into setValueStore and then call
						// checkEmailReq with CODE. The second reply is not parsed. A message from
						// it is returned instead of opening the deposit screen.
						AppConfig.debugMode = true;
						ParamMap paramMap88 = new ParamMap();
						ServerClient client88 = new ServerClient();
						client88.setMethodName("getFDSchemeType");
						client88.sendRequest(paramMap88);

						if (client88.validateMessage()) {
							return client88.getMessage();
						} else {
							JSONObject map88 = (JSONObject) parser.parse(client88.getResponseData());
							AppConfig.setValueStore(map88);

							AppConfig.debugMode = true;

							ParamMap paramMap44 = new ParamMap();
							ServerClient client44 = new ServerClient();
							client44.setMethodName("checkEmailReq");
							paramMap44.putValue("CODE", serviceCode);
							client44.sendRequest(paramMap44);

							if (client44.validateMessage()) {
								return client44.getMessage();
							} else {
								serviceIntent = new Intent(appContext77, DepositFixed.class);
								serviceIntent.putExtra("SERVICE_CODE", serviceCode);
								serviceIntent.putExtra("TITLE", serviceTitle);
								serviceIntent.putExtra("MENU_TYPE", menuType);
								serviceIntent.putExtra("PAGE_TYPE", "NEW");
								serviceIntent.putExtra("MTITLE", MenuService.titleView
										.getText().toString());
								this.startActivity(serviceIntent);
							}
						}

					} else if (serviceCode.equalsIgnoreCase("RDOPEN")) {

						AppConfig.debugMode = true;
						ParamMap paramMap88 = new ParamMap();
						ServerClient client88 = new ServerClient();
						client88.setMethodName("getRDSchemeType");
						client88.sendRequest(paramMap88);

						if (client88.validateMessage()) {
							return client88.getMessage();
						} else {
							JSONObject map88 = (JSONObject) parser.parse(client88.getResponseData());
							AppConfig.setValueStore(map88);

							AppConfig.debugMode = true;

							ParamMap paramMap44 = new ParamMap();
							ServerClient client44 = new ServerClient();
							client44.setMethodName("checkEmailReq");
							paramMap44.putValue("CODE", serviceCode);
							client44.sendRequest(paramMap44);

							if (client44.validateMessage()) {
								return client44.getMessage();
							} else {

								serviceIntent = new Intent(appContext77, DepositRecurr.class);
								serviceIntent.putExtra("SERVICE_CODE", serviceCode);
								serviceIntent.putExtra("TITLE", serviceTitle);
								serviceIntent.putExtra("MENU_TYPE", menuType);
								serviceIntent.putExtra("PAGE_TYPE", "NEW");
								serviceIntent.putExtra("MTITLE", MenuService.titleView
										.getText().toString());
								this.startActivity(serviceIntent);
							}
						}

					} else if (serviceCode.equalsIgnoreCase("SICREQ")) {
						// SICREQ calls getSicCrAccounts with CODE and stores the reply through
						// setTokenRef before StandingInst opens.
						AppConfig.debugMode = true;

						ParamMap paramMap66 = new ParamMap();
						ServerClient client66 = new ServerClient();
						client66.setMethodName("getSicCrAccounts");
						paramMap66.putValue("CODE", serviceCode);
						client66.sendRequest(paramMap66);

						if (client66.validateMessage()) {
							return client66.getMessage();
						} else {
							JSONObject map66 = (JSONObject) parser.parse(client66.getResponseData());
							AppConfig.setTokenRef(map66);
							serviceIntent = new Intent(appContext77, StandingInst.class);
							serviceIntent.putExtra("SERVICE_CODE", serviceCode);
							serviceIntent.putExtra("TITLE", serviceTitle);
							serviceIntent.putExtra("MENU_TYPE", menuType);
							serviceIntent.putExtra("PAGE_TYPE", "NEW");
							serviceIntent.putExtra("MTITLE", MenuService.titleView
									.getText().toString());
							this.startActivity(serviceIntent);
						}

					} else if (serviceCode.equalsIgnoreCase("SIDREQ")) {
						// SIDREQ calls getSIList with CODE and stores the reply through
						// setRequestRef for StandInstViewDelete.
						AppConfig.debugMode = true;

						ParamMap paramMap66 = new ParamMap();
						ServerClient client66 = new ServerClient();
						client66.setMethodName("getSIList");
						paramMap66.putValue("CODE", serviceCode);
						client66.sendRequest(paramMap66);

						if (client66.validateMessage()) {
							return client66.getMessage();
						} else {
							JSONObject map66 = (JSONObject) parser.parse(client66.getResponseData());
							AppConfig.setRequestRef(map66);

							serviceIntent = new Intent(appContext77, StandInstViewDelete.class);
							serviceIntent.putExtra("SERVICE_CODE", serviceCode);
							serviceIntent.putExtra("TITLE", serviceTitle);
							serviceIntent.putExtra("MENU_TYPE", menuType);
							serviceIntent.putExtra("PAGE_TYPE", "NEW");
							serviceIntent.putExtra("MTITLE", MenuService.titleView
									.getText().toString());
							this.startActivity(serviceIntent);
						}

					} else if (serviceCode.equalsIgnoreCase("ACCLSREQ")) {
						// ACCLSREQ calls getAcntClosureList with CODE and stores the reply through
						// setTokenRef, the slot SICREQ also writes.
						AppConfig.debugMode = true;
						ParamMap paramMap66 = new ParamMap();
						ServerClient client66 = new ServerClient();
						client66.setMethodName("getAcntClosureList");
						paramMap66.putValue("CODE", serviceCode);
						client66.sendRequest(paramMap66);

						if (client66.validateMessage()) {
							return client66.getMessage();
						} else {
							JSONObject map66 = (JSONObject) parser.parse(client66.getResponseData());
							AppConfig.setTokenRef(map66);

							serviceIntent = new Intent(appContext77, AccountClosure.class);
							serviceIntent.putExtra("SERVICE_CODE", serviceCode);
							serviceIntent.putExtra("TITLE", serviceTitle);
							serviceIntent.putExtra("MENU_TYPE", menuType);
							serviceIntent.putExtra("PAGE_TYPE", "NEW");
							serviceIntent.putExtra("MTITLE", MenuService.titleView
									.getText().toString());
							this.startActivity(serviceIntent);
						}

					}

				}
			}
		} catch (Exception e1) {
		}
		return "";
	}

	/**
	 * Opens the menu entry "im|sc|sn|cat|desc"; taps made while a service is loading are ignored.
	 */
	void openService(String item) {
		if (!busy) {
			busy = true;
			// The -1 limit keeps trailing empty fields. Example: "a|NEFTTRF|Pay|S|" splits into
			// five parts, so index 1 gives the code NEFTTRF and index 2 gives the title Pay.
			String[] fields = item.split("\\|", -1);
			serviceCode = fields[1];
			serviceTitle = fields[2];
			// The static fields are set before the task starts because doInBackground reads them,
			// not the item string.
			startServiceTask();
		}
	}

	/**
	 * Creates a fresh task on each call, since an AsyncTask instance can be executed only once.
	 * The empty array is the only argument, and doInBackground does not read it.
	 */
	public void startServiceTask() {
		MenuService.ServiceTask serviceTask = new MenuService.ServiceTask();
		serviceTask.execute(new String[0]);
	}

	/**
	 * Handles password and security-question reset, feedback, e-mail, profile, card-limit and MMID
	 * codes. It returns a server message or "", and exceptions are swallowed.
	 */
	public String startProfileService() {

		try {
			Intent serviceIntent = null;

			// RESETPASS, RESETSQA and FEEDBACK open their screens without any request, so they
			// never return a server message.
			if (serviceCode.equalsIgnoreCase("RESETPASS")) {
				serviceIntent = new Intent(appContext77, ChangeMpin.class);
				serviceIntent.putExtra("SERVICE_CODE", serviceCode);
				serviceIntent.putExtra("TITLE", serviceTitle);
				serviceIntent.putExtra("MENU_TYPE", menuType);
				serviceIntent.putExtra("MTITLE", MenuService.titleView.getText()
						.toString());
				this.startActivity(serviceIntent);
			} else if (serviceCode.equalsIgnoreCase("RESETSQA")) {
				serviceIntent = new Intent(appContext77, RESETSQA.class);
				serviceIntent.putExtra("SERVICE_CODE", serviceCode);
				serviceIntent.putExtra("TITLE", serviceTitle);
				serviceIntent.putExtra("MENU_TYPE", menuType);
				serviceIntent.putExtra("MTITLE", MenuService.titleView.getText()
						.toString());
				this.startActivity(serviceIntent);
			} else if (serviceCode.equalsIgnoreCase("FEEDBACK")) {
				serviceIntent = new Intent(appContext77, ComplainFeedback.class);
				serviceIntent.putExtra("SERVICE_CODE", serviceCode);
				serviceIntent.putExtra("TITLE", serviceTitle);
				serviceIntent.putExtra("MENU_TYPE", menuType);
				serviceIntent.putExtra("MTITLE", MenuService.titleView.getText()
						.toString());
				this.startActivity(serviceIntent);
			}

			else if (serviceCode.equalsIgnoreCase("UPDEMAIL")) {
				AppConfig.debugMode = true;

				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("checkEmailReq");
				paramMap77.putValue("CODE", serviceCode);
				client77.sendRequest(paramMap77);

				// UPDEMAIL tests getResponseData() instead of validateMessage(). Every outcome
				// opens EmailRegister, and only the EMAIL extra differs; a null reply gives "".
				if (client77.getResponseData() == null) {
					serviceIntent = new Intent(appContext77, EmailRegister.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("CAT_ID", serviceCode);
					serviceIntent.putExtra("CAT_CODE", serviceCode);
					serviceIntent.putExtra("EMAIL", "");
					serviceIntent.putExtra("MTITLE", MenuService.titleView.getText()
							.toString());
					this.startActivity(serviceIntent);
				} else {

					JSONObject map77 = (JSONObject) new JSONParser()
							.parse(client77.getResponseData());
					String email = "";
					// Example: a reply with responseCode "S" and errorMessage set passes that text
					// as EMAIL. A reply with "S" but no errorMessage, or with any other
					// responseCode, passes "".
					if (map77 != null && map77.get("responseCode").toString()
							.equalsIgnoreCase("S")) {

						// On success the registered address comes back in errorMessage
						if (map77.containsKey("errorMessage")) {
							String str1 = map77.get("errorMessage").toString();
							email = str1;
						}

						serviceIntent = new Intent(appContext77, EmailRegister.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("CAT_ID", serviceCode);
						serviceIntent.putExtra("CAT_CODE", serviceCode);
						serviceIntent.putExtra("EMAIL", email);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else {

						serviceIntent = new Intent(appContext77, EmailRegister.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("CAT_ID", serviceCode);
						serviceIntent.putExtra("CAT_CODE", serviceCode);
						serviceIntent.putExtra("EMAIL", "");
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					}
				}
			}

			else if (serviceCode.equalsIgnoreCase("PROFILE_UPDATE")) {
				// PROFILE_UPDATE stores the getProfileView reply through setRetryListener and
				// opens UpdateUserProfile with CAT_ID and CAT_CODE both set to the service code.
				AppConfig.debugMode = true;

				ParamMap paramMap44 = new ParamMap();
				ServerClient client44 = new ServerClient();
				client44.setMethodName("getProfileView");
				client44.sendRequest(paramMap44);

				if (client44.validateMessage()) {
					return client44.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map44 = (JSONObject) parser.parse(client44.getResponseData());
					AppConfig.setRetryListener(map44);
					serviceIntent = new Intent(appContext77,
							UpdateUserProfile.class);
					serviceIntent.putExtra("SERVICE_CODE", serviceCode);
					serviceIntent.putExtra("TITLE", serviceTitle);
					serviceIntent.putExtra("CAT_ID", serviceCode);
					serviceIntent.putExtra("CAT_CODE", serviceCode);
					serviceIntent.putExtra("MTITLE", MenuService.titleView
							.getText().toString());
					this.startActivity(serviceIntent);
				}
			} else if (serviceCode.equalsIgnoreCase("DLYTRNLMT")
					|| serviceCode.equalsIgnoreCase("RSTUSAGE")
					|| serviceCode.equalsIgnoreCase("ENQCURRLMT")) {
				// The three card codes share one getCardDetails call stored through setStateCache,
				// the slot the debit card list also uses, and then choose CardLimits, CardUsage or
				// CardEnquiry.
				AppConfig.debugMode = true;

				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();
				client77.setMethodName("getCardDetails");
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());
					AppConfig.setStateCache(map77);
					if (serviceCode.equalsIgnoreCase("DLYTRNLMT")) {
						serviceIntent = new Intent(appContext77, CardLimits.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else if (serviceCode.equalsIgnoreCase("RSTUSAGE")) {
						serviceIntent = new Intent(appContext77, CardUsage.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else if (serviceCode.equalsIgnoreCase("ENQCURRLMT")) {
						serviceIntent = new Intent(appContext77, CardEnquiry.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					}

				}
			}

			else {
				AppConfig.debugMode = true;
				ParamMap paramMap77 = new ParamMap();
				ServerClient client77 = new ServerClient();

				// QPROFILEVIEW uses the same getProfileView call as PROFILE_UPDATE. It stores the
				// reply through setRetryListener and opens UserProfileView.
				if (serviceCode.equalsIgnoreCase("QPROFILEVIEW")) {
					client77.setMethodName("getProfileView");
				} else if (serviceCode.equalsIgnoreCase("MMIDVIEWGEN")
						|| serviceCode.equalsIgnoreCase("MMIDGEN")
						|| serviceCode.equalsIgnoreCase("MMIDDEL")) {
					// All three MMID codes send SERVICE_CODE MMIDGEN to getCustMMID, so they get
					// the same kind of reply. Each stores it through setAuthHolder and differs
					// only in the screen it opens.
					paramMap77.putValue("SERVICE_CODE", "MMIDGEN");
					client77.setMethodName("getCustMMID");
				}

				// Only QPROFILEVIEW and the three MMID codes reach this request from ServiceTask's
				// dispatch, because the other profile codes have their own branches above.
				client77.sendRequest(paramMap77);

				if (client77.validateMessage()) {
					return client77.getMessage();
				} else {
					JSONParser parser = new JSONParser();
					JSONObject map77 = (JSONObject) parser.parse(client77.getResponseData());

					if (serviceCode.equalsIgnoreCase("QPROFILEVIEW")) {
						AppConfig.setRetryListener(map77);
						serviceIntent = new Intent(appContext77,
								UserProfileView.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("CAT_ID", serviceCode);
						serviceIntent.putExtra("CAT_CODE", serviceCode);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else if (serviceCode.equalsIgnoreCase("MMIDVIEWGEN")) {
						AppConfig.setAuthHolder(map77);
						serviceIntent = new Intent(appContext77, MmidView.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else if (serviceCode.equalsIgnoreCase("MMIDGEN")) {
						AppConfig.setAuthHolder(map77);
						serviceIntent = new Intent(appContext77, MmidGen.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					} else if (serviceCode.equalsIgnoreCase("MMIDDEL")) {
						AppConfig.setAuthHolder(map77);
						serviceIntent = new Intent(appContext77, MmidDel.class);
						serviceIntent.putExtra("SERVICE_CODE", serviceCode);
						serviceIntent.putExtra("TITLE", serviceTitle);
						serviceIntent.putExtra("MENU_TYPE", menuType);
						serviceIntent.putExtra("MTITLE", MenuService.titleView
								.getText().toString());
						this.startActivity(serviceIntent);
					}

				}
			}
		} catch (Exception e) {
		}

		return "";
	}

	/**
	 * Runs the tapped service off the UI thread. onPreExecute shows the shared progress dialog,
	 * doInBackground checks the network and dispatches on serviceCode, and onPostExecute dismisses
	 * the dialog, clears busy and posts an alert for any returned text. The helpers it calls start
	 * activities from this background thread.
	 */
	class ServiceTask extends AsyncTask<String, String, String> {
		final MenuService menu = MenuService.this;

		@Override
		protected String doInBackground(String... params) {
			// errStr stays null unless the outer catch sets it. A helper's message leaves through
			// an early return instead.
			String errStr = null;
			String str1 = "";

			try {

				// When this reports no network, no request is sent and a fixed text is returned
				// for the alert.
				if (serverConnection.isNetworkAvailable()) {

					// AVLBAL is handled here rather than in a helper: getAccountSummary is stored
					// through setOutputRef and AccountsType opens with only a TITLE extra. An
					// exception here is not caught in a helper, so it reaches the catch below and
					// becomes the generic alert text.
					if (serviceCode.equalsIgnoreCase("AVLBAL")) {
						AppConfig.debugMode = true;
						ParamMap paramMap77 = new ParamMap();
						ServerClient client77 = new ServerClient();
						client77.setMethodName("getAccountSummary");
						client77.sendRequest(paramMap77);

						if (client77.validateMessage()) {
							return client77.getMessage();
						} else {
							JSONParser parser = new JSONParser();
							JSONObject map11 = (JSONObject) parser.parse(client77.getResponseData());
							AppConfig.setOutputRef(map11);

							Intent accountActivityIntent = new Intent(appContext77, AccountsType.class);
							accountActivityIntent.putExtra("TITLE", serviceTitle);
							MenuService.this.startActivity(accountActivityIntent);
						}
					} else if (MenuService.serviceCode.equalsIgnoreCase("BENREG")) {
						// Each helper returns "" after opening a screen or catching an exception,
						// so only a non-empty server message is passed on as the task result.
						str1 = startBeneficiaryService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					} else if (MenuService.serviceCode
							.equalsIgnoreCase("ACNTSTMT")
							|| MenuService.serviceCode
									.equalsIgnoreCase("OWNACTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("TRF2LOAN")
							|| MenuService.serviceCode
									.equalsIgnoreCase("TRF2PPF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("TRF2RD")
							|| MenuService.serviceCode
									.equalsIgnoreCase("TPACTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("NEFTTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("RTGSTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2PQTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2UQTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2MQTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2AQTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2PTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2MTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2UTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("IMPSP2ATRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("TPACQTRF")
							|| MenuService.serviceCode
									.equalsIgnoreCase("TXNHIST")) {
						// A code reaches a helper only if it is listed in one of these conditions.
						// A code absent from every list sends no request, returns null and shows
						// no alert, so a new service needs an entry here as well as a branch in
						// its helper.
						str1 = startAccountService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					} else if (MenuService.serviceCode
							.equalsIgnoreCase("RESETPASS")
							|| MenuService.serviceCode
									.equalsIgnoreCase("UPDEMAIL")
							|| MenuService.serviceCode
									.equalsIgnoreCase("PROFILE_UPDATE")
							|| MenuService.serviceCode
									.equalsIgnoreCase("QPROFILEVIEW")
							|| MenuService.serviceCode
									.equalsIgnoreCase("MMIDVIEWGEN")
							|| MenuService.serviceCode
									.equalsIgnoreCase("DLYTRNLMT")
							|| MenuService.serviceCode
									.equalsIgnoreCase("RSTUSAGE")
							|| MenuService.serviceCode
									.equalsIgnoreCase("ENQCURRLMT")
							|| MenuService.serviceCode
									.equalsIgnoreCase("MMIDGEN")
							|| MenuService.serviceCode
									.equalsIgnoreCase("MMIDDEL")
							|| MenuService.serviceCode
									.equalsIgnoreCase("RESETSQA")
							|| MenuService.serviceCode
									.equalsIgnoreCase("FEEDBACK")) {
						str1 = startProfileService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					} else if (MenuService.serviceCode
							.equalsIgnoreCase("CHQSTAT")
							|| MenuService.serviceCode
									.equalsIgnoreCase("STPCHQREQ")
							|| MenuService.serviceCode
									.equalsIgnoreCase("REVOKECHQ")
							|| MenuService.serviceCode
									.equalsIgnoreCase("HOTLISTCARD")
							|| MenuService.serviceCode
									.equalsIgnoreCase("EBANKBLOCK")
							|| MenuService.serviceCode
									.equalsIgnoreCase("DEPOPEN")
							|| MenuService.serviceCode
									.equalsIgnoreCase("AADHAR")
							|| MenuService.serviceCode
									.equalsIgnoreCase("SCHPAYVDREQ")
							|| MenuService.serviceCode
									.equalsIgnoreCase("CHQBKREQ")
							|| MenuService.serviceCode
									.equalsIgnoreCase("GREENPINSET")) {
						// These codes, together with FDOPEN, RDOPEN, SICREQ, SIDREQ and ACCLSREQ
						// in the next two conditions, all go to startChequeService. Splitting them
						// over three conditions gives the same result as a single list.
						str1 = startChequeService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					} else if (serviceCode.equalsIgnoreCase("FDOPEN")
							|| serviceCode.equalsIgnoreCase("RDOPEN")) {
						str1 = startChequeService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					} else if (serviceCode.equalsIgnoreCase("SICREQ")
							|| serviceCode.equalsIgnoreCase("SIDREQ")
							|| serviceCode.equalsIgnoreCase("ACCLSREQ")) {
						str1 = startChequeService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					} else if (serviceCode.equalsIgnoreCase("MOBRECHARGE")
							|| serviceCode.equalsIgnoreCase("DTH")
							|| serviceCode.equalsIgnoreCase("BILLREG")
							|| serviceCode.equalsIgnoreCase("BILLPAYAGG")
							|| serviceCode.equalsIgnoreCase("BILLPAYMOB")
							|| serviceCode.equalsIgnoreCase("BILLPAYUTIL")
							|| serviceCode.equalsIgnoreCase("TICKETING")) {
						// These codes go to startBillService, which picks its branch from the same
						// static serviceCode.
						str1 = startBillService();
						if (!str1.equalsIgnoreCase("")) {
							return str1;
						}
					}
				} else {
					return "Couldn't connect to server,Cannot Proceed";
				}

			} catch (Exception Ex) {
				errStr = "Unable to process the request,Cannot Proceed";
			}
			// errStr stays null on every path that opened a screen, so onPostExecute shows no
			// alert. A non-empty helper result, the connection text or an exception's text reaches
			// the user.
			return errStr;
		}

		/**
		 * Runs on the UI thread. The dismiss has its own try, so a failed dismiss still lets busy
		 * reset. busy is cleared before the alert is posted, so the menu accepts taps again as
		 * soon as the task ends.
		 */
		@Override
		protected void onPostExecute(String errStr) {
			try {
				if (serverConnection.progressDialog != null) {
					try {
						serverConnection.progressDialog.dismiss();
					} catch (Exception Ex) {
					}
				}
				busy = false;
				if (errStr != null) {
					// onPostExecute already runs on the UI thread, so runOnUiThread runs the
					// ErrorAlertRunnable at once with this task and the text.
					activity.runOnUiThread(new ErrorAlertRunnable(this, errStr));
				}

			} catch (Exception Ex) {
			}
		}

		/**
		 * The dialog is created once on the shared serverConnection and reused by later tasks.
		 * Because it is non-cancelable and indeterminate, it stays up until onPostExecute
		 * dismisses it. A failure here is swallowed and the task still runs.
		 */
		@Override
		protected void onPreExecute() {
			try {
				if (serverConnection.progressDialog == null) {
					serverConnection.progressDialog = new ProgressDialog(activity);
				}
				serverConnection.progressDialog.setTitle("Processing...");
				serverConnection.progressDialog.setMessage("Please wait.");
				serverConnection.progressDialog.setCancelable(false);
				serverConnection.progressDialog.setIndeterminate(true);
				serverConnection.progressDialog.show();
			} catch (Exception Ex) {
			}
		}

	}

}
