/*
 * Lets the user pick a security question and set a new answer for it. runInBackground branches on
 * mode: "1" fetches the question list into questionsData and posts ResetSqaTickRunnable to the UI
 * thread, while "2" checks both fields and sends the chosen code with the answer. loadQuestions
 * turns questionsData into the pick-list adapter and a text-to-code map, which showQuestionDialog
 * displays. Server errors and exceptions show an alert and then call postUiUpdate.
 */
package com.jalnolin.pugb;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brilavex.common.BaseActivity;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;

import java.util.HashMap;

public class RESETSQA extends BaseActivity
{
    EditText questionField;
    private EditText answerField;
    /**
     * Selects the request runInBackground sends: "1" loads the questions and "2" submits the
     * answer; any other value sends nothing.
     */
    String mode="1";
    ArrayAdapter<String> questionAdapter;
    /**
     * Maps each displayed question text to its code and is filled by loadQuestions, so a repeated
     * text keeps the code of its last entry.
     */
    HashMap<String,String> questionCodes =new HashMap<String, String>();
    String questionsData,securityQuestionCode;
    Activity activity;
    Context appContext13;
    public void styleDialog(AlertDialog alertDialog)
    {
        // Both lookups can return null, e.g. a list dialog built with setAdapter has no message
        // view, so each one is checked before styling.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        if (textView != null) textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
        Button button = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        if(button!=null)
            button.setTextColor(getResources().getColor(R.color.colorPrimary));
    }
    public void onBackPressed()
    {
        try
        {
            finish();
        }
        catch(Exception exp)
        {

        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        try
        {
            super.onCreate(savedInstanceState);
            activity=this;

            appContext13 = getApplicationContext();
            setContentView(R.layout.reset_sqa);
            questionField = ((EditText) findViewById(R.id.secreatQuest));
            // With no key listener, the keyboard cannot type into the question field, so its text
            // can only be set from code.
            questionField.setKeyListener(null);
            answerField = ((EditText) findViewById(R.id.secreatAnswer));
            Button btnsubmit=(Button)findViewById(R.id.btnSubmit);
            com.rey.material.widget.Button btnCancel=(com.rey.material.widget.Button)findViewById(R.id.btnCancel);
            btnsubmit.setOnClickListener(new ResetSqaSecondListener(this));
            btnCancel.setOnClickListener(new ResetSqaCloseListener(this));
            Pview(null);
        }
        catch(Exception exp)
        {

        }
    }

    @Override
    public void runInBackground()
    {
        try
        {
            if (isNetworkAvailable())
            {
                if (mode.equalsIgnoreCase("1"))
                {
                    AppConfig.debugMode = true;
                    ParamMap reqObj=new ParamMap();
                    ServerClient serverTask = new ServerClient();
                    serverTask.setMethodName("getSecQuestion");
                    serverTask.sendRequest(reqObj);

                    // A true result is treated as a server error: its message is shown and
                    // postUiUpdate runs before returning.
                    if(serverTask.validateMessage())
                    {
                        showAlert(9, "Error", serverTask.getMessage());
                        postUiUpdate();
                        return;
                    }
                    // The response must be a JSON object whose SECQUEST object holds SEC_QUES_ARR;
                    // a missing key or wrong type throws and ends in the error 004 alert.
                    Object obj = new JSONParser().parse(serverTask.getResponseData());
                    JSONObject resMap=(JSONObject)obj;
                    resMap=(JSONObject)resMap.get("SECQUEST");
                    questionsData = resMap.get("SEC_QUES_ARR").toString();
                    // ResetSqaTickRunnable is posted with runOnUiThread rather than run here, so
                    // it executes on the UI thread.
                    activity.runOnUiThread(new ResetSqaTickRunnable(this));
                }
                else if (mode.equalsIgnoreCase("2"))
                {
                    // Both fields are checked before any request is made; an empty question or
                    // answer shows an alert and returns without calling postUiUpdate.
                    if (questionField.getText().toString().equals(""))
                    {
                        showAlert(9, this.getResources().getString(R.string.app_name), "Please Select a Security Question");
                        return;
                    }
                    if (answerField.getText().toString().equals(""))
                    {
                        showAlert(9, this.getResources().getString(R.string.app_name), "Answer cannot be blank");
                        return;
                    }

                    AppConfig.debugMode=true;
                    ParamMap reqObj=new ParamMap();
                    ServerClient serverTask = new ServerClient();
                    serverTask.setMethodName("updateSecQuestion");

                    // The answer is trimmed before sending, e.g. " Delhi " is sent as "Delhi".
                    reqObj.putValue("SEC_QUEST_CODE",securityQuestionCode);
                    reqObj.putValue("SEC_QUEST_ANS",String.valueOf(answerField.getText()).trim());
                    serverTask.sendRequest(reqObj);

                    if(serverTask.validateMessage())
                    {
                        showAlert(9, "Error", serverTask.getMessage());
                        postUiUpdate();
                        return;
                    }
                    showAlert(9, this.getResources().getString(R.string.app_name), "Security Questions Updated Successfully");
                }
            }else
            {
                showAlert(9, this.getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
                return;
            }
        }catch(Exception exp)
        {
            // Any exception from the request, the parsing or the casts lands here, shows error 004
            // and then calls postUiUpdate.
            showAlert(9, "Error", "Couldn't communicate with server(Error Code - 004)");
            postUiUpdate();
        }
    }
    public void postUiUpdate()
    {
        try
        {
            runOnUiThread(new ResetSqaEmptyRunnable(this));
        }
        catch(Exception exp)
        {

        }
    }

    public void loadQuestions()
    {
        // A new adapter is built on every call, while questionCodes keeps its earlier entries, so
        // repeated loads add to the map but replace the list.
        questionAdapter = new ArrayAdapter<String>(activity,R.layout.dialogbox_selection);
        if(!questionsData.equalsIgnoreCase(""))
        {
            // entries are separated by '~', each one is "code|question"
            String[] quest=questionsData.split("~");

            for(int i=0;i<quest.length;i++)
            {
                // The pipe is escaped because split takes a regex; e.g. "3|First school" gives
                // code "3" and text "First school", so each entry must contain a '|' or temp[1]
                // throws.
                String[] temp=quest[i].split("\\|");
                questionCodes.put(temp[1],temp[0]);
                questionAdapter.add(temp[1]);
            }
        }

        questionField.setKeyListener(null);
        questionField.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_expand_more_black_18dp, 0);

        questionField.setOnTouchListener(new ResetSqaTouchListener(this));
   }
    public void showQuestionDialog()
    {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
        TextView myMsg = new TextView(this);
        myMsg.setText(this.getResources().getString(R.string.lblOtpMpin6));
        myMsg.setBackgroundColor(getResources().getColor(R.color.pugbheader));
        myMsg.setPadding(10,30,10,30);
        myMsg.setGravity(Gravity.CENTER);
        myMsg.setTextColor(getResources().getColor(R.color.white));
        myMsg.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        alertBuilder.setCustomTitle(myMsg);

        alertBuilder.setNegativeButton("CANCEL", new ResetSqaDismissListener(this));
        // The list rows come from questionAdapter, so loadQuestions must run first for the list to
        // have any rows.
        alertBuilder.setAdapter(questionAdapter, new ResetSqaSpinnerListener(this));
        AlertDialog alertDialog = alertBuilder.create();
        alertDialog.show();
        // styleDialog runs after show() so the dialog's views and buttons exist when it looks them
        // up.
        styleDialog(alertDialog);

    }

}
