/*
 * Lets the user pick an account to close, a destination account and a remark, then asks the server
 * to validate the request before moving to AccountClosureConfirm. onCreate fills the source
 * spinner from the "CR_ACNTS" array in AppConfig.getTokenRef(). loadToAccounts fills the
 * destination spinner from "FRMAC" in AppConfig.getSessionToken(), leaving out the account whose
 * name is selected as the source. Index maps tie spinner positions to account numbers in both
 * directions, so the screen can reselect earlier choices when AccountClosureConfirm sends the user
 * back with PAGE_TYPE "BACK". runInBackground sends a validateService request with CONFIRM_REQ
 * "0"; on success it passes the entries and the static confirmDetails rows to the confirmation
 * screen.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AccountClosure extends DefaultActivity  {

    TextView titleView;
    com.rey.material.widget.Button saveButton;
    com.rey.material.widget.Button cancelButton;

    android.widget.TextView firstLabel;
    android.widget.TextView secondLabel;
    android.widget.TextView thirdLabel;
    android.widget.TextView fourthLabel;

    Spinner fromAccountSpinner;
    android.widget.TextView balanceView;
    Spinner toAccountSpinner;
    CustomEditText remarksField;


    /**
     * Static values sent by runInBackground; in this file they are set only when a "BACK" page is
     * restored from the intent extras.
     */
    static String fromAccount;
    static String toAccount;

    private static String title;
    private static String mainTitle;
    private static String menuType;
    private static String pageType;

    static ContentValues values = new ContentValues();

    /**
     * Static list of HEAD/DESC rows filled by buildConfirmDetails and passed as the
     * CONFIRM_DETAILS extra; each call clears and rebuilds it, so only the latest selection is
     * kept.
     */
    private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<>();

    List<String> fromAccountNames = new ArrayList<String>();
    /**
     * Maps an account number to its source spinner position, stored as a string, e.g. "0" for the
     * first entry of CR_ACNTS.
     */
    HashMap<String,String> fromIndexByNumber = new HashMap<String,String>();
    /**
     * Maps a source spinner position, as a string, to "ACNO|ACBAL"; for example, position "1"
     * holds the second account's number and balance joined by a bar.
     */
    HashMap<String,String> fromDetailsByIndex = new HashMap<String,String>();




    List<String> toAccountNames = new ArrayList<String>();
    /**
     * Maps a destination account number to its position among the accounts actually shown, which
     * is not always its position in FRMAC.
     */
    HashMap<String,String> toIndexByNumber = new HashMap<String,String>();
    HashMap<String,String> toNumberByIndex = new HashMap<String,String>();



    public Context context;
    public Activity activity;

    @Override
    public void onBackPressed()
    {
        finish();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.account_closure);
            context = getApplicationContext();
            activity=this;


            firstLabel = (android.widget.TextView)findViewById(R.id.TextView01);
            secondLabel = (android.widget.TextView)findViewById(R.id.TextView02);
            thirdLabel = (android.widget.TextView)findViewById(R.id.TextView03);
            fourthLabel = (android.widget.TextView)findViewById(R.id.TextView04);


            fromAccountSpinner = (Spinner)findViewById(R.id.txtFromAccount);
            toAccountSpinner = (Spinner)findViewById(R.id.txtToAccount);
            balanceView = (android.widget.TextView)findViewById(R.id.txtBalanceAmt);
            remarksField = (CustomEditText)findViewById(R.id.remarks);

            // The source list must be loaded before the adapter below is built from
            // fromAccountNames, and before the BACK branch looks up positions in
            // fromIndexByNumber.
            loadFromAccounts();

            ArrayAdapter<String> fromAccountAdapter = new ArrayAdapter<String>(activity,
                    android.R.layout.simple_spinner_item, fromAccountNames);


            fromAccountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);



            fromAccountSpinner.setAdapter(fromAccountAdapter);

            fromAccountSpinner.setOnItemSelectedListener(new AccountClosureSpinnerListener(this));
            toAccountSpinner.setOnItemSelectedListener(new AccountClosureSelectionListener(this));









            title = getIntent().getExtras().getString("TITLE");
            mainTitle = getIntent().getExtras().getString("MTITLE");
            // A PAGE_TYPE extra that is absent leaves pageType null, so the BACK check below
            // throws and the catch ends onCreate before the soft-keyboard setting.
            pageType=getIntent().getExtras().getString("PAGE_TYPE");
            menuType=getIntent().getExtras().getString("MENU_TYPE");

            titleView = (TextView)findViewById(R.id.ProgramId);
            titleView.setText(title);


            saveButton = (com.rey.material.widget.Button)findViewById(R.id.btnSave);
            saveButton.setOnClickListener(new AccountClosureViewClickListener(this));



            cancelButton = (com.rey.material.widget.Button)findViewById(R.id.btnCancel);
            cancelButton.setOnClickListener(new AccountClosureFinishListener(this));
            // applyTypeface touches saveButton and cancelButton, so it must run after both are
            // looked up; if it were called earlier it would throw, and the catch would skip the
            // rest of onCreate.
            applyTypeface();



            // coming back from the confirmation screen: restore the previous entries
            if(pageType.equalsIgnoreCase("BACK")){

                fromAccount = getIntent().getExtras().getString("ACNT_NUMBER");
                // The stored position string is parsed back to an int; an account number not in
                // fromIndexByNumber gives parseInt a null and throws, which ends the restore.
                fromAccountSpinner.setSelection(Integer.parseInt(fromIndexByNumber.get(fromAccount)));
                // The destination list depends on the current source selection, so it is rebuilt
                // only after the setSelection above; building it first would exclude the wrong
                // account.
                loadToAccounts();


                toAccount = getIntent().getExtras().getString("DEST_ACNT_NUM");
                // The position looked up here is the one produced by loadToAccounts, which counts
                // only the accounts left after the source is excluded.
                toAccountSpinner.setSelection(Integer.parseInt(toIndexByNumber.get(toAccount)));
                remarksField.setText(getIntent().getExtras().getString("NARRATION"));


            }

            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        }catch (Exception e) {
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void runInBackground() {
        try {

            // A null fromAccount throws here instead of reaching the alert, and ends in the
            // timeout alert from the catch.
            if (fromAccount.trim().equalsIgnoreCase("")) {
                showAlert(9, getResources().getString(R.string.app_name), "From Account Cannot be Blank");
                return;
            }



            // The service code is read from the intent on each call rather than stored, and is
            // passed on to the confirmation screen.
            String serviceCode=getIntent().getExtras().getString("SERVICE_CODE");


            AppConfig.debugMode = true;

            ParamMap paramMap = new ParamMap();
            ServerClient client = new ServerClient();
            client.setMethodName("validateService");

            paramMap.putValue("SERVICE_CODE",serviceCode);
            paramMap.putValue("ACNT_NUMBER", fromAccount);
            paramMap.putValue("DEST_ACNT_NUM", toAccount);
            paramMap.putValue("NARRATION", String.valueOf(remarksField.getText()).trim());
            // CONFIRM_REQ is "0" here and "1" in AccountClosureConfirm, which repeats the same
            // fields plus TRAN_PIN.
            paramMap.putValue("CONFIRM_REQ","0" );

            client.sendRequest(paramMap);






            // A true result from validateMessage is handled as a rejection: the server message is
            // shown, or the screen closes when both userId and sessionToken are null.
            if(client.validateMessage()){
                if(AppConfig.userId == null && AppConfig.sessionToken == null){
                    finish();
                }else{
                    showAlert(9,getResources().getString(R.string.app_name),client.getMessage());
                }

            }else{

                Intent intent = new Intent(context, AccountClosureConfirm.class);

                intent.putExtra("TITLE", title);
                intent.putExtra("MTITLE", mainTitle);
                intent.putExtra("MENU_TYPE",menuType);
                // confirmDetails is sent as it currently stands; this method does not call
                // buildConfirmDetails itself.
                intent.putExtra("CONFIRM_DETAILS", confirmDetails);
                intent.putExtra("SERVICE_CODE",serviceCode);
                intent.putExtra("ACNT_NUMBER", fromAccount);
                intent.putExtra("DEST_ACNT_NUM", toAccount);
                intent.putExtra("NARRATION", String.valueOf(remarksField.getText()).trim());

                startActivity(intent);
                // finish removes this screen, so going back from the confirmation screen
                // relaunches it through a new intent instead of returning here.
                finish();


            }


        } catch (Exception exception) {

            // Any exception in the request path, including a failed send, shows this same timeout
            // message.
            showAlert(9,getResources().getString(R.string.app_name),"Request timed out, Please try to login again");


        }





    }




    @SuppressWarnings("unchecked")
    public void loadFromAccounts(){

        org.json.simple.JSONObject reqServiceCode = (org.json.simple.JSONObject) AppConfig.getTokenRef();
        // Each entry is expected to carry ACNAME, ACNO and ACBAL; one that lacks them throws to
        // onCreate's catch, and the source spinner is then left without an adapter.
        org.json.simple.JSONArray DrAccounts=(org.json.simple.JSONArray) reqServiceCode.get("CR_ACNTS");

        // i is the position each entry takes in fromAccountNames, since every entry is added; the
        // maps are not cleared, and in this file the method is called once, from onCreate.
        int i=0;
        for(Object drAccount:DrAccounts){

            org.json.simple.JSONObject drAccount2 = (org.json.simple.JSONObject)drAccount;



            fromAccountNames.add(drAccount2.get("ACNAME").toString());
            fromDetailsByIndex.put("" + i, drAccount2.get("ACNO").toString() + "|" + drAccount2.get("ACBAL").toString());
            fromIndexByNumber.put(drAccount2.get("ACNO").toString(), i + "");

            i++;
        }


    }

    @SuppressWarnings("unchecked")
    public void loadToAccounts(){

        org.json.simple.JSONObject mainReqServiceCode = (org.json.simple.JSONObject) AppConfig.getSessionToken();
        org.json.simple.JSONArray CrResList=(org.json.simple.JSONArray) mainReqServiceCode.get("FRMAC");


        // Only the name list is cleared; the two index maps keep keys from earlier calls, and keys
        // that recur are overwritten.
        toAccountNames.clear();


        int i=0;

        for(Object crRes:CrResList){

            org.json.simple.JSONObject crCode = (org.json.simple.JSONObject)crRes;
            // the account chosen as source is not offered as destination
            if(!crCode.get("ACNAME").toString().equalsIgnoreCase(String.valueOf(fromAccountSpinner.getSelectedItem()).trim())){

                // Example: with FRMAC names A, B, C and B selected as the source, A gets position
                // "0" and C gets "1", because i advances only for kept entries. The comparison is
                // by name, ignoring case, so every account sharing the source's name is left out.
                toAccountNames.add(crCode.get("ACNAME").toString());
                toNumberByIndex.put("" +i,crCode.get("ACNO").toString());
                toIndexByNumber.put(crCode.get("ACNO").toString(),i+"");


                i++;
            }

        }

        ArrayAdapter<String> toAccountAdapter = new ArrayAdapter<String>(
                activity, android.R.layout.simple_spinner_item, toAccountNames);

        toAccountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // A new adapter replaces the old one on each call, so the destination spinner shows only
        // the current list.
        toAccountSpinner.setAdapter(toAccountAdapter);


    }




    /**
     * Applies the shared AppConfig.typeface to the title, the four labels, the balance view, the
     * remarks field and both buttons; every one of these fields must already be bound.
     */
    public void applyTypeface(){


        Typeface.createFromAsset(getResources().getAssets(),"Sansation-Regular.ttf");
        Typeface.createFromAsset(getResources().getAssets(),"Sansation-Bold.ttf");

        titleView.setTypeface(AppConfig.typeface);
        firstLabel.setTypeface(AppConfig.typeface);
        secondLabel.setTypeface(AppConfig.typeface);
        thirdLabel.setTypeface(AppConfig.typeface);
        fourthLabel.setTypeface(AppConfig.typeface);

        balanceView.setTypeface(AppConfig.typeface);
        remarksField.setTypeface(AppConfig.typeface);

        saveButton.setTypeface(AppConfig.typeface);
        cancelButton.setTypeface(AppConfig.typeface);

    }


    /**
     * Builds three HEAD/DESC rows for the confirmation grid: the source account name under the
     * first label, the destination name under the third, and the trimmed remarks under the fourth.
     * The rows carry the spinners' display names, not account numbers.
     */
    public void buildConfirmDetails(){

        confirmDetails.clear();

        HashMap<String, String> hashMap1 = new HashMap<String, String>();

        hashMap1.put("HEAD",  String.valueOf(firstLabel.getText()).trim());

        hashMap1.put("DESC", String.valueOf(fromAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(hashMap1);



        HashMap<String, String> hashMap3 = new HashMap<String, String>();

        hashMap3.put("HEAD",  String.valueOf(thirdLabel.getText()).trim());

        hashMap3.put("DESC", String.valueOf(toAccountSpinner.getSelectedItem()).trim());
        confirmDetails.add(hashMap3);


        HashMap<String, String> hashMap5 = new HashMap<String, String>();

        hashMap5.put("HEAD",  String.valueOf(fourthLabel.getText()).trim());

        hashMap5.put("DESC", String.valueOf(remarksField.getText()).trim());
        confirmDetails.add(hashMap5);



    }

}
