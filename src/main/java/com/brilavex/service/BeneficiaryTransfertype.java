/*
 * Collects one transfer type's details for an existing beneficiary, checks them locally with
 * checkInput, and then either confirms or submits them. Before confirmation, runInBackground asks
 * the server for an account holder's name, while showConfirmation uses the beneficiary's stored
 * name instead. Once updateMode is true, runInBackground sends addBeneficiaryTransfer with the
 * fields the chosen type needs and blanks for the rest. The views and updateMode are static, so
 * they refer to the most recently created screen; onCreate resets updateMode to false.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import com.brilavex.common.DefaultActivity;
import com.jalnolin.pugb.R;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

/**
 * Adds a transfer type to beneficiary BEN_CODE: within the bank (position 0: account number,
 * whose holder's name is looked up), another bank (1: account number, account type and IFSC) or
 * IMPS by mobile and MMID or Aadhaar (2). The first Save shows the details to confirm; the second
 * (updateMode) registers the transfer type.
 */
public class BeneficiaryTransfertype extends DefaultActivity {

	static ArrayList<HashMap<String, String>> confirmItems = new ArrayList<HashMap<String, String>>();
	static TextView fifthLabel, benfAccNoLabel, transferTypeLabel;
	static Spinner transferTypeSpinner, transTypeSpinner, accountTypeSpinner, mmidTypeSpinner;
	static EditText beneficiaryAccountInput, reBeneficiaryAccountInput, accountNoInput, reAccountNoInput, ifscInput,
			payeeMobileInput, rePayeeMobileInput, payeeMmidInput, rePayeeMmidInput, payeeAadharInput, rePayeeAadharInput;
	static ScrollView formScroll;
	static LinearLayout confirmLayout, thirdPartyLayout, otherBankLayout, transTypeLayout, ifscLayout, mmidLayout, aadharLayout;
	static Button saveButton;
	/**
	 * Static, so it outlives an instance. onCreate clears it, so every new screen starts at the
	 * confirmation step.
	 */
	static boolean updateMode;
	/**
	 * Set before BeneficiaryConfirmLoader runs, either from the server's NAME in runInBackground
	 * or from benefName in showConfirmation. It is then sent as BEN_NAME, and String.valueOf turns
	 * a null into the text null.
	 */
	String fetchedName;
	String benefCode, benefName;
	Activity activity;
	Context context;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any failure while binding, including missing extras that make getExtras return null,
		// ends in the localized alert instead of a crash.
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.beneficiary_transfertype);
			activity = this;
			context = getApplicationContext();
			updateMode = false;
			Bundle extras = getIntent().getExtras();
			benefCode = extras.getString("BEN_CODE");
			benefName = extras.getString("BEN_NAME");
			((TextView) findViewById(R.id.ProgramId)).setText(extras.getString("TITLE"));

			fifthLabel = (TextView) findViewById(R.id.TextView05);
			benfAccNoLabel = (TextView) findViewById(R.id.lblBenfAccNo);
			transferTypeLabel = (TextView) findViewById(R.id.lblTransferType);
			transferTypeSpinner = (Spinner) findViewById(R.id.transferType);
			transTypeSpinner = (Spinner) findViewById(R.id.transType);
			accountTypeSpinner = (Spinner) findViewById(R.id.accountType);
			mmidTypeSpinner = (Spinner) findViewById(R.id.mmidType);
			beneficiaryAccountInput = (EditText) findViewById(R.id.txtBenfAccNo);
			reBeneficiaryAccountInput = (EditText) findViewById(R.id.txtReBenfAccNo);
			accountNoInput = (EditText) findViewById(R.id.txtAccNo);
			reAccountNoInput = (EditText) findViewById(R.id.txtReAccNo);
			ifscInput = (EditText) findViewById(R.id.txtIfsc);
			payeeMobileInput = (EditText) findViewById(R.id.txtPayeeMobile);
			rePayeeMobileInput = (EditText) findViewById(R.id.txtRePayeeMobile);
			payeeMmidInput = (EditText) findViewById(R.id.txtPayeeMmid);
			rePayeeMmidInput = (EditText) findViewById(R.id.txtRePayeeMmid);
			payeeAadharInput = (EditText) findViewById(R.id.txtPayeeAadhar);
			rePayeeAadharInput = (EditText) findViewById(R.id.txtRePayeeAadhar);
			formScroll = (ScrollView) findViewById(R.id.formScroll);
			confirmLayout = (LinearLayout) findViewById(R.id.Layout_conf);
			thirdPartyLayout = (LinearLayout) findViewById(R.id.thirdPartyLayout);
			otherBankLayout = (LinearLayout) findViewById(R.id.otherBankLayout);
			transTypeLayout = (LinearLayout) findViewById(R.id.transTypeLayout);
			ifscLayout = (LinearLayout) findViewById(R.id.ifscLayout);
			mmidLayout = (LinearLayout) findViewById(R.id.mmidLayout);
			aadharLayout = (LinearLayout) findViewById(R.id.aadharLayout);
			saveButton = (Button) findViewById(R.id.btnSave);

			// The IFSC field accepts only what AlphanumericFilter lets through, capped at 11
			// characters, which is the exact length checkInput requires.
			ifscInput.setFilters(new InputFilter[]{new AlphanumericFilter(this), new InputFilter.LengthFilter(11)});
			// The digit fields get no length limit here. checkInput tests them only for emptiness
			// and for equality with their repeat entry.
			InputFilter[] digits = {new DigitsOnlyFilter2(this)};
			for (EditText field : new EditText[]{beneficiaryAccountInput, reBeneficiaryAccountInput, accountNoInput, reAccountNoInput,
					payeeMobileInput, rePayeeMobileInput, payeeMmidInput, rePayeeMmidInput, payeeAadharInput, rePayeeAadharInput}) {
				field.setFilters(digits);
			}
			// Spinner positions drive the logic: checkInput and runInBackground read transfer type
			// positions 0, 1 and 2 as within the bank, another bank and IMPS, so reordering
			// benef_transfer_types changes what each entry means.
			setItems(transferTypeSpinner, R.array.benef_transfer_types);
			setItems(accountTypeSpinner, R.array.benef_account_types);
			setItems(mmidTypeSpinner, R.array.benef_mmid_types);
			transferTypeSpinner.setOnItemSelectedListener(new BeneficiaryTransferTypeSpinnerListener(this));
			transTypeSpinner.setOnItemSelectedListener(new BeneficiaryTransferModeSpinnerListener(this));
			findViewById(R.id.btnIfsc).setOnClickListener(new BeneficiaryIfscSearchClickListener(this));
			findViewById(R.id.lblIfscSearch).setOnClickListener(new BeneficiaryTransferIfscListener(this));
			saveButton.setOnClickListener(new BeneficiaryTransfertypeSaveClickListener(this));
			findViewById(R.id.btnCancel).setOnClickListener(new BeneficiaryTransfertypeCloseClickListener(this));
		} catch (Exception e) {
			showLocalizedAlert(9, "Error", "001", true);
		}
	}

	/**
	 * Fills a spinner from a string-array resource, using the app's row and dropdown layouts.
	 */
	private void setItems(Spinner spinner, int items) {
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, items, R.layout.row_spn);
		adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
		spinner.setAdapter(adapter);
	}

	/** The IFSC picked on IfscSearchHelp comes back through AppConfig.optionText. */
	@Override
	protected void onResume() {
		super.onResume();
		// The null check covers a resume where the field was never bound, for example after
		// onCreate failed. Clearing optionText afterwards stops the same pick from being applied
		// twice.
		if (ifscInput != null && AppConfig.optionText != null && !AppConfig.optionText.equals("")) {
			ifscInput.setText(AppConfig.optionText);
			AppConfig.optionText = "";
		}
	}

	/** Another bank's account or IMPS: the details are confirmed under the beneficiary's own name. */
	public void showConfirmation() {
		// Validates first, so the confirmation is never built from missing or unmatched entries.
		String problem = checkInput();
		if (problem != null) {
			showAlert(9, getResources().getString(R.string.app_name), problem);
			return;
		}
		// No server lookup happens here, and the loader runs directly on the calling thread,
		// whereas runInBackground posts the same loader to the UI thread.
		fetchedName = benefName;
		new BeneficiaryConfirmLoader(this).run();
	}

	/** The first problem with the entered details, or null. */
	String checkInput() {
		// Position 0 checks only the within-bank pair, and 1 checks the other-bank pair and the
		// IFSC. Any other position is treated as IMPS.
		int type = transferTypeSpinner.getSelectedItemPosition();
		if (type == 0) {
			return same(beneficiaryAccountInput, reBeneficiaryAccountInput, "account number");
		}
		if (type == 1) {
			String problem = same(accountNoInput, reAccountNoInput, "account number");
			if (problem == null) {
				// Copies the confirmed number into beneficiaryAccountInput, the field that
				// runInBackground sends as ACCOUNT_NUMBER.
				beneficiaryAccountInput.setText(accountNoInput.getText());
			}
			// Only the length is checked. For example, matching account numbers with a
			// 10-character IFSC return the IFSC prompt, while any 11 characters pass.
			return problem != null ? problem : ifscInput.getText().length() != 11 ? "Enter the 11 character IFSC" : null;
		}
		// Compared with equals on the selected item, so the spinner entry must read exactly
		// AADHAR; any other IMPS mode checks mobile and MMID instead.
		if ("AADHAR".equals(transTypeSpinner.getSelectedItem())) {
			return same(payeeAadharInput, rePayeeAadharInput, "Aadhaar number");
		}
		String problem = same(payeeMobileInput, rePayeeMobileInput, "mobile number");
		if (problem == null) {
			problem = same(payeeMmidInput, rePayeeMmidInput, "MMID");
		}
		if (problem == null) {
			// Mirrors the mobile number into beneficiaryAccountInput, as the other-bank branch
			// does with its account number. For type 2 the submit request still sends
			// ACCOUNT_NUMBER empty.
			beneficiaryAccountInput.setText(payeeMobileInput.getText());
		}
		return problem;
	}

	/**
	 * Returns the first problem with a field and its repeat: an empty first entry, then a
	 * mismatch. For example, 1234 against 1243 gives The account number entries do not match. Only
	 * the first entry is tested for emptiness, so an empty repeat reports a mismatch.
	 */
	private static String same(EditText field, EditText again, String what) {
		String value = field.getText().toString();
		if (value.equals("")) {
			return "Enter the " + what;
		}
		return value.equals(again.getText().toString()) ? null : "The " + what + " entries do not match";
	}

	@Override
	public void runInBackground() {
		try {
			// Without a network nothing is sent, and updateMode and the fields stay as they are.
			if (!isNetworkAvailable()) {
				showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
				return;
			}
			// This step sends the within-bank lookup for beneficiaryAccountInput, whatever
			// transfer type is selected, after the same checkInput validation that
			// showConfirmation does.
			if (!updateMode) {
				// within the bank: look up the account holder's name for the confirmation
				String problem = checkInput();
				if (problem != null) {
					showAlert(9, getResources().getString(R.string.app_name), problem);
					return;
				}
				ParamMap params = new ParamMap();
				ServerClient serverClient = new ServerClient();
				serverClient.setMethodName("validateWithinBankAcNo");
				params.putValue("ACCOUNT_NUMBER", beneficiaryAccountInput.getText().toString());
				serverClient.sendRequest(params);
				// A true result means the server reported an error; its message is shown and no
				// confirmation is built.
				if (serverClient.validateMessage()) {
					showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
					return;
				}
				// The response must be a JSON object, otherwise the cast throws into the timeout
				// alert. A missing NAME leaves fetchedName null.
				fetchedName = (String) ((JSONObject) new JSONParser().parse(serverClient.getResponseData())).get("NAME");
				// Posted to the UI thread, while showConfirmation runs the same loader in place.
				activity.runOnUiThread(new BeneficiaryConfirmLoader(this));
				return;
			}
			int type = transferTypeSpinner.getSelectedItemPosition();
			// Aadhaar applies only at position 2; at other positions the transTypeSpinner
			// selection is ignored.
			boolean aadhar = type == 2 && "AADHAR".equals(transTypeSpinner.getSelectedItem());
			ParamMap params = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("addBeneficiaryTransfer");
			params.putValue("BEN_CODE", benefCode);
			// The codes sent are 3 for position 0, 2 for position 1, and 7A or 7M for position 2.
			// For example, IMPS by mobile sends 7M with PAYEE_MOBILE and PAYEE_MMID filled, and
			// ACCOUNT_NUMBER, ACCOUNT_TYPE, IFSC and AADHAR_NUMBER empty.
			params.putValue("TRANSFER_TYPE", type == 0 ? "3" : type == 1 ? "2" : aadhar ? "7A" : "7M");
			params.putValue("ACCOUNT_NUMBER", type == 2 ? "" : beneficiaryAccountInput.getText().toString());
			// The account type is sent as the spinner's displayed text.
			params.putValue("ACCOUNT_TYPE", type == 1 ? String.valueOf(accountTypeSpinner.getSelectedItem()) : "");
			// Upper-cased before sending, so an IFSC typed in lower case is accepted.
			params.putValue("IFSC", type == 1 ? ifscInput.getText().toString().toUpperCase() : "");
			params.putValue("PAYEE_MOBILE", type == 2 && !aadhar ? payeeMobileInput.getText().toString() : "");
			params.putValue("PAYEE_MMID", type == 2 && !aadhar ? payeeMmidInput.getText().toString() : "");
			params.putValue("AADHAR_NUMBER", aadhar ? payeeAadharInput.getText().toString() : "");
			params.putValue("BEN_NAME", String.valueOf(fetchedName));
			serverClient.sendRequest(params);
			if (serverClient.validateMessage()) {
				// If both session fields are null the screen closes without an alert. Otherwise
				// the server's message is shown and the form stays open.
				if (AppConfig.groupName == null && AppConfig.messageText == null) {
					finish();
				} else {
					showAlert(9, getResources().getString(R.string.app_name), serverClient.getMessage());
				}
				return;
			}
			showAlert(9, getResources().getString(R.string.app_name), "Transfer type added. It can be used once it is activated.");
			// the type is registered: the screen offers no second submit
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					saveButton.setVisibility(View.GONE);
				}
			});
		} catch (Exception e) {
			// Any exception, whether from the network, parsing or a cast, ends in this same
			// timeout alert.
			showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
}
