/*
 * Collects a fund transfer from one of the user's own accounts to a beneficiary account,
 * identified by account number, account type and IFSC. It checks the form locally, then asks the
 * server to validate the transfer before handing off to QPayp2atrfConfirm. onCreate binds the
 * views, fills the source-account spinner from the session token through loadAccounts and, when
 * PAGE_TYPE is BACK, refills every field from the intent extras. runInBackground does the local
 * checks and the validateService call. On success it forwards the entered values, the OTP fields
 * from the response and the static confirmDetails list filled by buildConfirmDetails. Every view
 * reference and entered value lives in a static field, so all instances of this screen share them.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;

import app.session.AppConfig;
import app.service.ServerClient;
import app.request.ParamMap;
import com.jalnolin.pugb.R;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.CustomTextInputEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;
import com.rey.material.widget.TextView;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import ui.window.style.util.ScreenStyler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class QPayp2atrf extends DefaultActivity {

	/**
	 * Both are set to this activity in onCreate; onResume also publishes context as
	 * BaseActivity.appContext.
	 */
	public Context context;
	public Activity activity;

	//Application Components..
	static TextView titleView;
	
	static Button saveButton,cancelButton;
	static android.widget.TextView balanceLabel,balanceAmountView;
	static Spinner fromAccountSpinner,benfAccTypeSpinner;

	/**
	 * Beneficiary number and its repeat entry; runInBackground sends nothing unless the repeat
	 * matches.
	 */
	static CustomTextInputEditText beneficiaryAccNo, benrepeatfinAcc;
	static CustomEditText ifscCode, tranAmt;
	static CustomTextInputEditText tranRemarks;


	/**
	 * Hidden field holding the source account number that is actually sent; loadAccounts seeds it
	 * with the first account's ACNO, and the spinner label itself is never sent.
	 */
	static CustomEditText fromAccount;
	static android.widget.TextView labelView1,labelView2,labelView3,labelView4,labelView5,labelView6,labelView7;
	
	/**
	 * Spinner labels in session-token order, so spinner position n is the n-th account read by
	 * loadAccounts.
	 */
	List<String> accountNames = new ArrayList<String>();
	List<String> pendingList = new ArrayList<String>();

	/**
	 * Maps ACNO to its spinner position as a decimal string; if an ACNO appears twice, the later
	 * position wins.
	 */
	HashMap<String,String> accountIndexByNumber = new HashMap<String,String>();
	HashMap<String,String> secondaryMap = new HashMap<String,String>();
	/**
	 * Maps the position string to "ACNO|ACBAL"; for example, a first account 1001 with balance
	 * 500.00 gives "0" -> "1001|500.00".
	 */
	HashMap<String,String> accountNumberBalance = new HashMap<String,String>();
	HashMap<String,String> extraMap = new HashMap<String,String>();

	/**
	 * Values read back from the intent only when the screen is reopened with PAGE_TYPE BACK.
	 */
	private static String accountNumber;
	private static String beneficiaryId;
	private static String accountType;
	private static String ifscCode1;
	private static String tranAmount;
	private static String narration;

	private static String pageType;
	private static String title;

	private static String menuTitle;
	private static String menuType;
	        	
	static ContentValues contentValues24 = new ContentValues();
    /**
     * Rows for the confirm screen; being static, it keeps the rows from the last
     * buildConfirmDetails call until the next call clears them.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String,String>>();
   
    @Override
	public void onBackPressed() {
    	// Clearing optionText keeps a later instance's onResume from copying a stale IFSC into a
    	// fresh form.
    	AppConfig.optionText = "";
    	finish();
       
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try
        {
	        super.onCreate(savedInstanceState);

	        setContentView(R.layout.qpayp2a);
			ScreenStyler.apply(this, 2, Color.TRANSPARENT, null);
	            
            activity = this;
            context = activity;
                    
            fromAccountSpinner = (Spinner)this.findViewById(R.id.txtFromAccount);
    		benfAccTypeSpinner = (Spinner)this.findViewById(R.id.benfAccType);
			beneficiaryAccNo = (CustomTextInputEditText)this.findViewById(R.id.txtbenfAccNo);
               
            // One 25-character limit, placed after the alphanumeric filter on both beneficiary
            // fields so the two entries follow the same input rules.
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(25);
            
            benrepeatfinAcc = (CustomTextInputEditText)this.findViewById(R.id.txtrepeatBenAccNo);
			AlphanumericInputFilter afilter1 = new AlphanumericInputFilter(this);
			beneficiaryAccNo.setFilters(new InputFilter[]{afilter1, FilterArray[0]});
			benrepeatfinAcc.setFilters(new InputFilter[]{afilter1, FilterArray[0]});

			ifscCode = (CustomEditText)this.findViewById(R.id.txtifscCode);


    		tranAmt = (CustomEditText)this.findViewById(R.id.txtTranAmt);


    		tranRemarks = (CustomTextInputEditText)this.findViewById(R.id.txtTranRemarks);
    		balanceAmountView = (android.widget.TextView)this.findViewById(R.id.txtBalanceAmt);

			fromAccount = (CustomEditText)this.findViewById(R.id.hidFromAccount);
    		labelView1 = (android.widget.TextView)this.findViewById(R.id.TextView01);
    		labelView2 = (android.widget.TextView)this.findViewById(R.id.TextView02);
    		labelView3 = (android.widget.TextView)this.findViewById(R.id.TextView03);
    		labelView4 = (android.widget.TextView)this.findViewById(R.id.TextView04);
    		labelView5 = (android.widget.TextView)this.findViewById(R.id.TextView05);
    		labelView6 = (android.widget.TextView)this.findViewById(R.id.TextView06);
    		labelView7 = (android.widget.TextView)this.findViewById(R.id.TextView07);
    		
    		balanceLabel = (android.widget.TextView)this.findViewById(R.id.lblBalanceAmt);
    		// The IFSC field and its help button get separate listeners; whatever ends up in
    		// AppConfig.optionText is copied into this field by onResume.
    		ifscCode.setOnClickListener (new QPayp2atrfIfscListener(this));
			ImageButton newMandatebtn = (ImageButton)this.findViewById(R.id.ifscHelp);
			newMandatebtn.setOnClickListener(new QPayp2atrfIfscClickListener(this));



    		
    		// Must run after balanceAmountView and fromAccount are bound, since it writes the
    		// first account into them, and before the adapter below is built from accountNames.
    		loadAccounts();
			
        	ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames );
        	adapter.setDropDownViewResource (R.layout.row_spn_dropdown);
        	fromAccountSpinner.setAdapter(adapter);


			// The order of this string fixes the spinner positions: Savings 0, Current 1,
			// Overdraft 2. The BACK restore finds these positions by their text.
			String benfAcctype = "Savings" + "~Current" + "~Overdraft";
			String[] benfAccttypeArray = benfAcctype.split ("~");

			ArrayAdapter<String>BenadpTyp = new ArrayAdapter<String>(activity, R.layout.row_spn, benfAccttypeArray );
			BenadpTyp.setDropDownViewResource (R.layout.row_spn_dropdown);
			benfAccTypeSpinner.setAdapter(BenadpTyp);

			// The spinner listener is attached only after the adapter is set and the first account
			// has already been written into the balance and hidden fields.
			fromAccountSpinner.setOnItemSelectedListener(new QPayp2atrfSpinnerListener(this));
			
            // Title, menu title, page type and menu type are kept in statics, because
            // runInBackground forwards the title, menu title and menu type to the confirm screen.
            title = getIntent().getExtras().getString("TITLE");
            menuTitle = getIntent().getExtras().getString("MTITLE");
            pageType = getIntent().getExtras().getString("PAGE_TYPE");
            menuType = getIntent().getExtras().getString("MENU_TYPE");
    		
    		
    		titleView = (TextView)this.findViewById(R.id.ProgramId);
    		titleView.setText(title);
    		
        	// Returning with BACK refills the form. The account number is turned into its spinner
        	// position through accountIndexByNumber; for example, the first loaded ACNO maps to
        	// "0" and selects the first row.
        	if (pageType.equalsIgnoreCase("BACK")) {
        		accountNumber = (String)getIntent().getExtras().getString("ACNT_NUMBER");
        		fromAccountSpinner.setSelection(Integer.parseInt((String)accountIndexByNumber.get(accountNumber)));

            	beneficiaryId = (String)getIntent().getExtras().getString("BENEFICIARY_ID");
        		beneficiaryAccNo.setText(beneficiaryId);
				benrepeatfinAcc.setText(beneficiaryId);

				accountType = (String)getIntent().getExtras().getString("BENEF_ACNTTYPE");
				// indexOf matches exact text only, so "Savings" restores its row, while "SAVINGS"
				// gives -1 and the spinner keeps its default row.
				int accountTypeIndex = Arrays.asList(benfAccttypeArray).indexOf(accountType);
				if (accountTypeIndex >= 0)
					benfAccTypeSpinner.setSelection(accountTypeIndex);
            	
            	ifscCode1 = (String)getIntent().getExtras().getString("BENEF_IFSC");
            	ifscCode.setText(ifscCode1);

            	tranAmount = (String)getIntent().getExtras().getString("TRAN_AMOUNT");
            	tranAmt.setText(tranAmount);
            	
            	narration = (String)getIntent().getExtras().getString("NARRATION");
            	tranRemarks.setText(narration);
        	}
        		        	
        	saveButton = (Button)this.findViewById(R.id.btnSave);	    
        	saveButton.setOnClickListener(new QPayp2atrfSaveClickListener(this));

        	cancelButton = (Button)this.findViewById(R.id.btnCancel);	    
        	cancelButton.setOnClickListener(new QPayp2atrfCloseListener(this));

        	// Set Typefaces..
        	applyTypefaces();
			// Keeps the soft keyboard closed when the form first appears.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        }

        catch(Exception e)
		{
		}
    }

	@Override
	protected void onPostResume() {
		super.onPostResume();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the IFSC field picks up a value left in AppConfig.optionText
		// while another screen was on top; an empty value leaves the field as it is.
		BaseActivity.appContext = context;

		if(!(AppConfig.optionText).equalsIgnoreCase("")){
			ifscCode.setText(AppConfig.optionText);
		}
	}

    @Override
    public void runInBackground() {
    	try
        {
    		// The checks run in order, and only the first failing one shows its alert; no request
    		// is built unless every check passes. The repeat check compares the trimmed repeat
    		// with the untrimmed number and ignores case, so "ab12" against "AB12" passes. The
    		// amount must compare greater than zero: "0.00" gives 0 and "-5" gives -1, and both
    		// are rejected, while "12.50" gives 1 and passes.
    		if(fromAccount.getText().toString().trim().equalsIgnoreCase(""))
    			showAlert(9, getResources().getString(R.string.app_name), "From Account Cannot be Blank");
    		
    		else if(beneficiaryAccNo.getText().toString().trim().equalsIgnoreCase(""))
    			showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Account Cannot be Blank");

			else if(!benrepeatfinAcc.getText().toString().trim().equalsIgnoreCase(beneficiaryAccNo.getText().toString()))
				showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Account & Confirm Beneficiary Account are not same");

			else if(beneficiaryAccNo.getText().toString().trim().equalsIgnoreCase(""))
				showAlert(9, getResources().getString(R.string.app_name), "Beneficiary Account Cannot be Blank");

			else if(ifscCode.getText().toString().trim().equalsIgnoreCase(""))
    			showAlert(9, getResources().getString(R.string.app_name), "IFSC Cannot be Blank");

    		else if(tranAmt.getText().toString().trim().equalsIgnoreCase(""))
    			showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Blank");

    		else if((new BigDecimal(tranAmt.getText().toString())).compareTo(BigDecimal.ZERO)!=1 )
    			showAlert(9, getResources().getString(R.string.app_name), "Amount Cannot be Zero");
    		
			
    		else
    		{
    			// The server call is made only when isNetworkAvailable reports true; otherwise the
    			// alert at the end of this branch is shown.
    			if (isNetworkAvailable())
    			{
    				String serviceCode =getIntent().getExtras().getString("SERVICE_CODE");
    				// Sets the global debug flag before the request is built.
    				AppConfig.debugMode = true;
                    ParamMap map = new ParamMap();

                    ServerClient client = new ServerClient();
                    // validateService is the first step of the transfer. Its parameters come from
                    // the trimmed form fields, with the source account taken from the hidden
                    // fromAccount field.
                    client.setMethodName("validateService");

                    map.putValue("SERVICE_CODE", serviceCode);
                    map.putValue("ACNT_NUMBER", String.valueOf(fromAccount.getText()).trim());
                    map.putValue("BENEF_ACNTNO", String.valueOf(beneficiaryAccNo.getText()).trim());
					// Account type and IFSC are upper-cased only for the server; the confirm
					// intent below receives them as shown or typed.
					map.putValue("BENEF_ACNTTYPE", String.valueOf(benfAccTypeSpinner.getSelectedItem()).trim().toUpperCase());
					map.putValue("BENEF_IFSC", String.valueOf(ifscCode.getText()).trim().toUpperCase());
                    map.putValue("TRAN_AMOUNT", String.valueOf(tranAmt.getText()).trim());
                    map.putValue("NARRATION", String.valueOf(tranRemarks.getText()).trim());
					// This request goes with CONFIRM_REQ "0" and blank OTP values; the OTP_REQ and
					// OTP_REF that come back are passed on to the confirm screen.
					map.putValue("CONFIRM_REQ", "0");
                    map.putValue("OTP_REF", "");
					map.putValue("OTP", "");
					client.sendRequest(map);

					// When validateMessage is true, the screen closes if both AppConfig.groupName
					// and AppConfig.messageText are null, and otherwise shows the client's message
					// and stays open.
					if (client.validateMessage()) {
						if(AppConfig.groupName == null && AppConfig.messageText == null)
							finish();
						else
							showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
					}else {

                        // The response must carry OTP_REQ and OTP_REF; if either is missing,
                        // toString fails and control lands in the generic catch with its timed-out
                        // alert.
                        JSONObject responseMap = (JSONObject) new JSONParser().parse(client.getResponseData());
                        String otpReq = responseMap.get("OTP_REQ").toString();
                        String otpRef = responseMap.get("OTP_REF").toString();

                        // confirmDetails is not rebuilt here, so the confirm screen gets whatever
                        // rows buildConfirmDetails last produced.
                        Intent intent = new Intent(context, QPayp2atrfConfirm.class);
                        intent.putExtra("TITLE", title);
                        intent.putExtra("MTITLE", menuTitle);
                        intent.putExtra("MENU_TYPE", menuType);
                        intent.putExtra("CONFIRM_DETAILS", confirmDetails);
                        intent.putExtra("SERVICE_CODE", serviceCode);
                        intent.putExtra("ACNT_NUMBER", String.valueOf(fromAccount.getText()).trim());
                        intent.putExtra("BENEFICIARY_ID", String.valueOf(beneficiaryAccNo.getText()).trim());
						intent.putExtra("BENEF_ACNTTYPE", String.valueOf(benfAccTypeSpinner.getSelectedItem()).trim());
						intent.putExtra("BENEF_IFSC", String.valueOf(ifscCode.getText()).trim());
                        intent.putExtra("TRAN_AMOUNT", String.valueOf(tranAmt.getText()).trim());
                        intent.putExtra("NARRATION", String.valueOf(tranRemarks.getText()).trim());
                        intent.putExtra("OTP_REQ", otpReq);
                        intent.putExtra("OTP_REF", otpRef);
                        startActivity(intent);
                        // Finishing right after starting the confirm screen removes this form from
                        // the back stack, so the form comes back only if it is opened again, for
                        // example with PAGE_TYPE BACK.
                        finish();
                    }

    			}
    			else
    			{
    				showAlert(9, getResources().getString(R.string.app_name),"Couldn't connect to server,Cannot Proceed");
    			}
    		}
         }
         catch(NumberFormatException e)
 		{
 			// Reached when the amount text is not a number BigDecimal can parse, such as "12a" or
 			// "1,000".
 			showAlert(9, getResources().getString(R.string.app_name), "Invalid Amount");
 		}
         catch(Exception e)
 		{
 			// Any other exception from validation, the request or response parsing ends here
 			// with this one message.
 			showAlert(9, getResources().getString(R.string.app_name),"Request timed out, Please try to login again");
 		}
    }

    
    /**
     * Reads the FRMAC array from the session token and fills, in one pass, the spinner labels, the
     * number-to-position map and the position-to-"number|balance" map. An empty array leaves the
     * spinner empty and fromAccount blank, so runInBackground stops at its first check.
     */
    public void loadAccounts() {
    	
        // Each element of FRMAC must carry ACNAME, ACNO and ACBAL; if one is missing, toString
        // fails on the null value.
        JSONObject sessionTokenMap = (JSONObject) AppConfig.getSessionToken();

        JSONArray creditAccs = (JSONArray) sessionTokenMap.get("FRMAC");

    	Iterator<JSONObject> credIter = creditAccs.iterator();
    	int accIndex = 0;
    	
    	while(credIter.hasNext()) {
    		JSONObject creditMap = (JSONObject)credIter.next();
    		accountNames.add(creditMap.get("ACNAME").toString());
        	// Positions are stored as strings, which is why the BACK restore parses them back with
        	// Integer.parseInt.
        	accountIndexByNumber.put(creditMap.get("ACNO").toString(), ("" + accIndex));
        	accountNumberBalance.put(("" + accIndex), (creditMap.get("ACNO").toString() + "|" + creditMap.get("ACBAL").toString()));
        	
        	// Only the first account seeds the visible balance and the hidden account field,
        	// matching the spinner's initial row 0.
        	if(accIndex == 0) {
        		balanceAmountView.setText(creditMap.get("ACBAL").toString());
        		fromAccount.setText(creditMap.get("ACNO").toString());
        	}
        	
        	accIndex += 1;
    	}
    }
    
    /**
     * Applies the shared AppConfig.typeface to the title, labels, inputs and buttons; the amount
     * input and balance display use the rupee font instead.
     */
    public void applyTypefaces() {
		Typeface typeface2 = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Regular.ttf");
	    Typeface typeface3 = Typeface.createFromAsset(getResources().getAssets(), "Sansation-Bold.ttf");
	    
	    // Loaded from the asset file so the amount hint and balance figures can show the rupee
	    // sign.
	    Typeface typeRs = Typeface.createFromAsset(getAssets(), "Rupee_Foradian.ttf");

	    titleView.setTypeface(AppConfig.typeface);

		labelView1.setTypeface(AppConfig.typeface);
		labelView2.setTypeface(AppConfig.typeface);
		labelView3.setTypeface(AppConfig.typeface);
		labelView4.setTypeface(AppConfig.typeface);
		labelView5.setTypeface(AppConfig.typeface);
		labelView6.setTypeface(AppConfig.typeface);
		labelView7.setTypeface(AppConfig.typeface);
		
		beneficiaryAccNo.setTypeface(AppConfig.typeface);
		benrepeatfinAcc.setTypeface(AppConfig.typeface);

		ifscCode.setTypeface(AppConfig.typeface);

		tranAmt.setTypeface(typeRs);

		tranRemarks.setTypeface(AppConfig.typeface);

		balanceLabel.setTypeface(AppConfig.typeface);
		balanceAmountView.setTypeface(typeRs);
		
		saveButton.setTypeface(AppConfig.typeface);
		cancelButton.setTypeface(AppConfig.typeface);

        // The hint is the localized rupee string followed by " 0.00", drawn in the rupee typeface
        // set on tranAmt above.
        tranAmt.setHint(this.getResources().getString(R.string.rs) + " 0.00");

    }
	
    /**
     * Builds six HEAD/DESC rows for the confirm screen. Each row pairs a label's current text with
     * the matching field's trimmed value, or with the spinner's selected text.
     */
    public void buildConfirmDetails() {

    	// Clearing first means repeated calls replace the rows instead of adding to them, since
    	// the list is static and outlives each instance.
    	confirmDetails.clear();

    	HashMap<String,String> confMap1 = new HashMap<String,String>(); 
    	confMap1.put("HEAD", String.valueOf(labelView1.getText()).trim());
    	confMap1.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(confMap1);

    	HashMap<String,String> confMap2 = new HashMap<String,String>(); 
    	confMap2.put("HEAD", String.valueOf(labelView2.getText()).trim());
    	confMap2.put("DESC", String.valueOf(beneficiaryAccNo.getText()).trim());
        confirmDetails.add(confMap2);    	

		// labelView3 gets no row; the third row pairs labelView4 with the selected beneficiary
		// account type.
		HashMap<String,String> confMap3 = new HashMap<String,String>();
		confMap3.put("HEAD", String.valueOf(labelView4.getText()).trim());
		confMap3.put("DESC", String.valueOf(benfAccTypeSpinner.getSelectedItem()).trim());
		confirmDetails.add(confMap3);

		HashMap<String,String> confMap4 = new HashMap<String,String>();
		confMap4.put("HEAD", String.valueOf(labelView5.getText()).trim());
		confMap4.put("DESC", String.valueOf(ifscCode.getText()).trim());
		confirmDetails.add(confMap4);

		HashMap<String,String> confMap5 = new HashMap<String,String>();
    	confMap5.put("HEAD", String.valueOf(labelView6.getText()).trim());
    	confMap5.put("DESC", String.valueOf(tranAmt.getText()).trim());
        confirmDetails.add(confMap5);

		// The last row holds the remarks, which may be empty because runInBackground does not
		// require them.
		HashMap<String,String> confMap6 = new HashMap<String,String>();
    	confMap6.put("HEAD", String.valueOf(labelView7.getText()).trim());
    	confMap6.put("DESC", String.valueOf(tranRemarks.getText()).trim());
        confirmDetails.add(confMap6);

		    	
    }

}
