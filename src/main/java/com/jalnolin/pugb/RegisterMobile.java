/*
 * Asks for a mobile number and looks up the users registered to it with the getUserList request.
 * runInBackground picks a path from the OTPREQ extra: "0" sends OTP_REQD "0" and shows
 * CustomerListDialog on the UI thread, while any other case sends OTP_REQD "1" and moves on to
 * RegisterOtp. On both paths, a response carrying errorMessage is stored in the static
 * errorMessage and shown by a UI-thread runnable, and request failures call resetUi. The three
 * dialog helpers build non-cancelable alerts whose buttons pass control to separate listener
 * classes.
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilavex.common.BaseActivity;
import com.brilavex.common.CustomEditText;
import com.rey.material.widget.Button;

import java.util.HashMap;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

public class RegisterMobile extends BaseActivity
{
    LinearLayout mainLayout;
    Activity activity;
    CustomEditText mobileField;
    private TextView headerText1,headerText2,headerText3;
    private TextView otpIcon;
    private TextView messageView;
    String mobileNumber="";
    /**
     * Static so that the runnables posted to the UI thread can read it; it is written just before
     * each post, so the latest message wins.
     */
    static String errorMessage="";

    HashMap<String,String> responseCache=new HashMap<String, String>();

    /**
     * Yes goes to GoToRegisterListener and No to BackToLaunchListener; the builder uses the
     * activity field, so onCreate must have set it first.
     */
    public void showConfirmDialog(String message)
    {
        try
        {
            AlertDialog.Builder builder1= new AlertDialog.Builder(activity);
            builder1.setMessage(message)
                    .setTitle(this.getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Yes",new GoToRegisterListener(this))
            ;
            builder1.setNegativeButton("No", new BackToLaunchListener(this));


            AlertDialog alert = builder1.create();
            alert.show();
        } catch (Exception exp)
        {

        }
    }
    /**
     * Shows a message with a single Ok button that passes control to
     * RegisterMobileDismissListener; ShowMessageRunnable calls this.
     */
    public void showOkDialog(String message)
    {
        try
        {
            AlertDialog.Builder builder1= new AlertDialog.Builder(this);
            builder1.setMessage(message)
                    .setTitle(this.getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok", new RegisterMobileDismissListener(this));

            AlertDialog alert = builder1.create();
            alert.show();
        } catch (Exception exp)
        {

        }
    }
    /**
     * Same single-button dialog, but Ok goes to RegisterMobileLoginListener.
     */
    public void showOkDialogForActivity(String message)
    {
        try
        {
            AlertDialog.Builder builder1= new AlertDialog.Builder(activity);
            builder1.setMessage(message)
                    .setTitle(this.getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok",new RegisterMobileLoginListener(this));

            AlertDialog alert = builder1.create();
            alert.show();
        } catch (Exception exp)
        {

        }
    }
    @Override
    public void onBackPressed()
    {
        // Back always goes to LaunchScreen and closes this screen, instead of returning to
        // whatever screen came before.
        Intent intent = new Intent(this, LaunchScreen.class);
        startActivity(intent);
        finish();
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_mobile);

        this.activity=this;

        Button btnsubmit=(Button)this.findViewById(R.id.btnSubmit);
        Button btnCancel=(Button)this.findViewById(R.id.btnCancel);
        LinearLayout layout_Regenerate=(LinearLayout)this.findViewById(R.id.layout_Regenerate);

        headerText1 = (TextView) this.findViewById(R.id.headtext1);
        headerText2 = (TextView) this.findViewById(R.id.headtext2);
        headerText3 = (TextView) this.findViewById(R.id.headtext3);
        otpIcon=(TextView)this.findViewById(R.id.otpicon);

        mobileField=(CustomEditText)this.findViewById(R.id.txtmobile);
        messageView=(TextView)findViewById(R.id.message);


        Typeface.createFromAsset(this.getResources().getAssets(),
                "Sansation-Regular.ttf");
        Typeface.createFromAsset(this.getResources().getAssets(),
                "Sansation-Bold.ttf");
        // Only the icon font is kept in a variable; otpIcon shows one glyph from it, written as an
        // HTML entity.
        Typeface typeface = Typeface.createFromAsset(getResources().getAssets(), "fontawesome-webfont.ttf");

        otpIcon.setTypeface(typeface);
        otpIcon.setText(Html.fromHtml("&#xf0c0;"));

        headerText1.setTypeface(AppConfig.typeface);
        headerText2.setTypeface(AppConfig.typeface);
        headerText3.setTypeface(AppConfig.typeface);

        messageView.setTypeface(AppConfig.typeface);
        mobileField.setTypeface(AppConfig.typeface);

        btnsubmit.setTypeface(AppConfig.typeface);
        btnCancel.setTypeface(AppConfig.typeface);

        btnCancel.setOnClickListener(new OpenLoginClickListener(this));
        btnsubmit.setOnClickListener(new MobileSubmitClickListener(this));
        mobileField.setOnEditorActionListener(new MobileEditorActionListener(this));

        mainLayout=(LinearLayout)findViewById(R.id.mainLayout);
        final View activityRootView = findViewById(R.id.activityRoot);
        // KeyboardLayoutListener receives the root view and runs on every global layout pass of
        // its view tree.
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this,activityRootView));


    }
    public void runInBackground()
    {
        try
        {
            if (isNetworkAvailable())
            {
                // Extras that are present with OTPREQ "0", in any case, choose the no-OTP lookup;
                // no extras or any other value choose the OTP path. Extras without OTPREQ make
                // getString return null, and the call on that null throws into the error 011
                // catch.
                Bundle b = getIntent().getExtras();
                if(b!=null && b.getString("OTPREQ").equalsIgnoreCase("0"))
                {
                    // The entered number is kept in AppConfig.sourceUrl before the request, even
                    // if the request then fails.
                    AppConfig.sourceUrl=mobileField.getText().toString();
                    AppConfig.debugMode=true;
                    ParamMap reqObj=new ParamMap();
                    ServerClient serverTask = new ServerClient();
                    serverTask.setMethodName("getUserList");
                    reqObj.putValue("OTP_REQD", "0");
                    reqObj.putValue("MOBILE_NUMBER", mobileField.getText().toString());
                    serverTask.sendRequest(reqObj);

                    // A true result is an error reported by the server: the alert is shown and
                    // resetUi runs before returning.
                    if(serverTask.validateMessage())
                    {
                        showAlert(9, "Error", serverTask.getMessage());
                        resetUi();
                        return;
                    }
                    Object obj =new JSONParser().parse(serverTask.getResponseData());
                    // json-simple's JSONObject extends HashMap, so this cast holds, although the
                    // values stay plain Objects at runtime.
                    HashMap<String,String> resMap=(JSONObject)obj;
                    // An errorMessage key stops this path before AppConfig.setTargetRef, so the
                    // previously stored target is left as it was.
                    if(resMap.containsKey("errorMessage"))
                    {
                        errorMessage=resMap.get("errorMessage").toString();
                        activity.runOnUiThread(new ShowMessageRunnable(this));
                        return;
                    }
                    AppConfig.setTargetRef(resMap);
                    // The user list is shown from the UI thread, and this screen stays open.
                    activity.runOnUiThread(new CustomerListDialog(this));
                }
                else
                {
                    AppConfig.sourceUrl=mobileField.getText().toString();
                    AppConfig.debugMode=true;
                    ParamMap reqObj=new ParamMap();
                    ServerClient serverTask = new ServerClient();
                    serverTask.setMethodName("getUserList");
                    reqObj.putValue("MOBILE_NUMBER", mobileField.getText().toString());
                    reqObj.putValue("OTP_REQD", "1");
                    serverTask.sendRequest(reqObj);

                    if(serverTask.validateMessage())
                    {
                        showAlert(9, "Error", serverTask.getMessage());
                        resetUi();
                        return;
                    }
                    Object obj =new JSONParser().parse(serverTask.getResponseData());
                    JSONObject resMap=(JSONObject)obj;
                    if(resMap.containsKey("errorMessage"))
                    {
                        errorMessage=(String)resMap.get("errorMessage");
                        runOnUiThread(new ShowMessageRunnable2(this));
                        return;
                    }
                    // groupName is reset to empty before the response is stored and RegisterOtp
                    // replaces this screen.
                    AppConfig.groupName = "";
                    AppConfig.setTargetRef(resMap);
                    Intent intent = new Intent(this, RegisterOtp.class);
                    startActivity(intent);
                    finish();

                }
            } else {
                showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }
        } catch (Exception exp) {
            // Network, parse and cast failures end here with error 011, followed by resetUi.
            showAlert(9, "Error", "Couldn't communicate with server(Error Code - 011)");
            resetUi();
        }
    }
    /**
     * Posts ClearMobileFieldRunnable to the UI thread after a failed request.
     */
    public void resetUi()
    {
        // Any exception while posting is ignored, so a failure path that calls this can't throw
        // again.
        try
        {
            runOnUiThread(new ClearMobileFieldRunnable(this));
        }
        catch(Exception exp)
        {

        }

    }

}
