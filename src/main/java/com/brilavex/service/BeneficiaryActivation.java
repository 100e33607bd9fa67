/*
 * Shows the selected beneficiary's details with an OTP field, and from runInBackground either
 * submits the OTP to activate that beneficiary or requests a new OTP, depending on mode. The
 * details come from static selections held by BeneficiaryListAdapter and AccTransferTypeList.
 * After a successful activation it fetches the beneficiary list and then that beneficiary's
 * transfer data, storing each in AppConfig, and then closes the screen. Each request is checked
 * with validateMessage(), and a true result ends the chain at that request.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.parser.JSONParser;
import org.json.simple.JSONObject;

public class BeneficiaryActivation extends DefaultActivity
{
	/**
	 * The view fields are static and package-visible, and each onCreate reassigns them. They
	 * therefore point at the views of the most recently created instance.
	 */
	static TextView programIdView;
	static android.widget.TextView label1;
	static android.widget.TextView label2;
	static android.widget.TextView label3;
	static android.widget.TextView label4;
	static android.widget.TextView label5;
	static android.widget.TextView value1;
	static android.widget.TextView value2;
	static android.widget.TextView value3;
	static android.widget.TextView value4;
	static android.widget.TextView value5;
	static android.widget.TextView messageView;
	static CustomEditText otpInput;
	static Button submitButton;
	static Button regenerateButton;
	static ContentValues values = new ContentValues();
	public Context appContext;
	public Activity activity;
	/**
	 * A value of "1", compared ignoring case, makes runInBackground require an OTP and submit it.
	 * Any other value sends an OTP regeneration request instead.
	 */
	String mode = "1";
	/**
	 * Finds a string resource by its name at run time through getIdentifier. A name with no
	 * matching resource gives identifier 0, and getString then throws Resources.NotFoundException.
	 */
	private String resolveString(final String s) {
		final String packageName = this.appContext.getPackageName();
		return this.appContext.getString(this.appContext.getResources().getIdentifier(s, "string", packageName));
	}
	@Override
	public void onBackPressed() {
		this.finish();
	}
	@Override
	public void onCreate(final Bundle bundle) {
		// All of the setup runs inside one try. An exception at any step ends setup quietly, so
		// the fields after that step stay unbound or keep an earlier instance's views.
		try {
			super.onCreate(bundle);
			super.setContentView(R.layout.benefactivation);
			this.appContext = this.getApplicationContext();
			this.activity = this;
			BeneficiaryActivation.label1 = (android.widget.TextView)this.findViewById(R.id.TextView01);
			BeneficiaryActivation.label2 = (android.widget.TextView)this.findViewById(R.id.TextView02);
			BeneficiaryActivation.label3 = (android.widget.TextView)this.findViewById(R.id.TextView03);
			BeneficiaryActivation.label4 = (android.widget.TextView)this.findViewById(R.id.TextView04);
			BeneficiaryActivation.label5 = (android.widget.TextView)this.findViewById(R.id.TextView05);
			BeneficiaryActivation.value1 = (android.widget.TextView)this.findViewById(R.id.txtValue1);
			BeneficiaryActivation.value2 = (android.widget.TextView)this.findViewById(R.id.txtValue2);
			BeneficiaryActivation.value3 = (android.widget.TextView)this.findViewById(R.id.txtValue3);
			BeneficiaryActivation.value4 = (android.widget.TextView)this.findViewById(R.id.txtValue4);
			BeneficiaryActivation.value5 = (android.widget.TextView)this.findViewById(R.id.txtValue5);
			BeneficiaryActivation.messageView = (android.widget.TextView)this.findViewById(R.id.message);
			BeneficiaryActivation.otpInput = (CustomEditText)this.findViewById(R.id.txtotp);
			BeneficiaryActivation.label1.setText(this.resolveString("lblbenefactiv1"));
			BeneficiaryActivation.label2.setText(this.resolveString("lblbenefactiv2"));
			// The adapter's selected code, sequence and type are used as names of string
			// resources, not shown as they are. Each one must name an existing string, or
			// resolveString throws and the rest of setup is skipped.
			BeneficiaryActivation.label3.setText(this.resolveString(BeneficiaryListAdapter.selectedCode));
			BeneficiaryActivation.label4.setText(this.resolveString(BeneficiaryListAdapter.selectedSequence));
			BeneficiaryActivation.label5.setText(this.resolveString(BeneficiaryListAdapter.selectedType));
			BeneficiaryActivation.value1.setText(BeneficiaryListAdapter.selectedName);
			BeneficiaryActivation.value2.setText(AccTransferTypeList.benefName);
			BeneficiaryActivation.value3.setText(BeneficiaryListAdapter.selectedIfsc);
			BeneficiaryActivation.value4.setText(BeneficiaryListAdapter.selectedStatus);
			BeneficiaryActivation.value5.setText(BeneficiaryListAdapter.selectedMode);
			BeneficiaryActivation.programIdView = (TextView)this.findViewById(R.id.ProgramId);
			BeneficiaryActivation.programIdView.setText(this.getResources().getString(R.string.benefiactivation));
			BeneficiaryActivation.submitButton = (Button)this.findViewById(R.id.btnSubmit);
			BeneficiaryActivation.submitButton.setOnClickListener(new BeneficiaryActivationOption1Click(this));
			BeneficiaryActivation.regenerateButton = (Button)this.findViewById(R.id.btnRegenerate);
			BeneficiaryActivation.regenerateButton.setOnClickListener(new BeneficiaryActivationOption2Click(this));
			// This runs only after every view it styles has been bound. Any field still null would
			// throw inside it.
			this.applyTypefaces();
			// The value 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays hidden when the screen
			// opens.
			this.getWindow().setSoftInputMode(2);
		}
		catch (Exception ex) {}
	}
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	@Override
	public void runInBackground() {
		try {
			// The blank check applies only in mode "1", because regeneration needs no OTP. The
			// text is trimmed first, so input made only of spaces counts as blank.
			if (this.mode.equalsIgnoreCase("1") && BeneficiaryActivation.otpInput.getText().toString().trim().equalsIgnoreCase("")) {
				this.showAlert(9, this.getResources().getString(R.string.app_name), "OTP cannot be Blank");
				// focus moves on the UI thread only
				this.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						BeneficiaryActivation.otpInput.requestFocus();
					}
				});
				return;
			}
			if (this.isNetworkAvailable()) {
				if (this.mode.equalsIgnoreCase("1")) {
					// The OTP is read into a local before the runnable is posted to the UI thread.
					// It is sent as typed, without trimming.
					final String otp = BeneficiaryActivation.otpInput.getText().toString();
					this.activity.runOnUiThread(new BeneficiaryActivationClearRunnable(this));
					AppConfig.debugMode = true;
					final ParamMap paramMap = new ParamMap();
					final ServerClient serverClient = new ServerClient();
					serverClient.setMethodName("actDeactDelTransferType");
					// BEN_CODE carries the adapter's selected name and BEN_CODE_SL its selected
					// account. ACT_DEACT_DEL is fixed at "1" on this path.
					paramMap.putValue("BEN_CODE", BeneficiaryListAdapter.selectedName);
					paramMap.putValue("BEN_CODE_SL", BeneficiaryListAdapter.selectedAccount);
					paramMap.putValue("ACT_DEACT_DEL", "1");
					paramMap.putValue("OTP", otp);
					serverClient.sendRequest(paramMap);
					// When validateMessage() reports true, the chain stops here. If both
					// AppConfig.groupName and AppConfig.messageText are null, the screen just
					// closes; otherwise the server's message is shown and the screen stays open.
					if (serverClient.validateMessage()) {
						if (AppConfig.groupName == null && AppConfig.messageText == null) {
							this.finish();
						}
						else {
							this.showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
						}
						return;
					}
					// reload the beneficiary list after activation
					AppConfig.debugMode = true;
					final ParamMap paramMap2 = new ParamMap();
					final ServerClient serverClient2 = new ServerClient();
					serverClient2.setMethodName("getBeneficiary");
					serverClient2.sendRequest(paramMap2);
					// The stop rule is the same as above. The activation has already been sent by
					// now, but AppConfig's data source is left as it was.
					if (serverClient2.validateMessage()) {
						if (AppConfig.groupName == null && AppConfig.messageText == null) {
							this.finish();
						}
						else {
							this.showAlert(9, this.getResources().getString(R.string.app_name), serverClient2.getMessage());
						}
						return;
					}
					// The data source is first set to an empty string and then to the parsed
					// object. A response that is not a JSON object throws during the parse or the
					// cast, which leads to the timeout alert in the catch below.
					AppConfig.setDataSource("");
					AppConfig.setDataSource((JSONObject) new JSONParser().parse(serverClient2.getResponseData()));
					AppConfig.debugMode = true;
					final ParamMap paramMap3 = new ParamMap();
					final ServerClient serverClient3 = new ServerClient();
					serverClient3.setMethodName("getBeneficiaryTransfer");
					paramMap3.putValue("BENEFCODE", BeneficiaryListAdapter.selectedName);
					serverClient3.sendRequest(paramMap3);
					// Stopping here leaves the data source refreshed but the file buffer
					// unchanged.
					if (serverClient3.validateMessage()) {
						if (AppConfig.groupName == null && AppConfig.messageText == null) {
							this.finish();
						}
						else {
							this.showAlert(9, this.getResources().getString(R.string.app_name), serverClient3.getMessage());
						}
						return;
					}
					AppConfig.setFileBuffer("");
					AppConfig.setFileBuffer((JSONObject) new JSONParser().parse(serverClient3.getResponseData()));
					// The screen closes only after all three requests have passed.
					this.finish();
				}
				else {
					AppConfig.debugMode = true;
					final ParamMap paramMap4 = new ParamMap();
					final ServerClient serverClient4 = new ServerClient();
					serverClient4.setMethodName("regenerateBenActOtp");
					serverClient4.sendRequest(paramMap4);
					// Only a true result from validateMessage() leads to any action here.
					// Otherwise nothing is shown and the screen stays open.
					if (serverClient4.validateMessage()) {
						if (AppConfig.groupName == null && AppConfig.messageText == null) {
							this.finish();
						}
						else {
							this.showAlert(9, this.getResources().getString(R.string.app_name), serverClient4.getMessage());
						}
					}
				}
				return;
			}
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
		}
		catch (Exception ex) {
			this.showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}
	/**
	 * Loads both font files from the assets on each call. The title view gets the bold face, and
	 * the other fourteen views get the regular face.
	 */
	public void applyTypefaces() {
		final Typeface regularFace = Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Regular.ttf");
		final Typeface boldFace = Typeface.createFromAsset(this.getResources().getAssets(), "Sansation-Bold.ttf");
		BeneficiaryActivation.programIdView.setTypeface(boldFace);
		BeneficiaryActivation.label1.setTypeface(regularFace);
		BeneficiaryActivation.label2.setTypeface(regularFace);
		BeneficiaryActivation.label3.setTypeface(regularFace);
		BeneficiaryActivation.label4.setTypeface(regularFace);
		BeneficiaryActivation.label5.setTypeface(regularFace);
		BeneficiaryActivation.value1.setTypeface(regularFace);
		BeneficiaryActivation.value2.setTypeface(regularFace);
		BeneficiaryActivation.value3.setTypeface(regularFace);
		BeneficiaryActivation.value4.setTypeface(regularFace);
		BeneficiaryActivation.value5.setTypeface(regularFace);
		BeneficiaryActivation.messageView.setTypeface(regularFace);
		BeneficiaryActivation.otpInput.setTypeface(regularFace);
		BeneficiaryActivation.submitButton.setTypeface(regularFace);
		BeneficiaryActivation.regenerateButton.setTypeface(regularFace);
	}
}
