/*
 * Collects an account and an Aadhaar number and submits them for validation. onCreate fills a
 * spinner from the session token's FRMAC list. scanQR starts a barcode scanner, and
 * onActivityResult parses its XML result into the number field and the name, address and
 * birth-year views. runInBackground sends validateService with CONFIRM_REQ "0"; if that passes, it
 * opens AadharSeedingConfirm with the title extras, the static confirmDetails list, the account
 * and the number, then finishes. Views, titles and accountNumber are static, so they outlive a
 * single instance of this screen.
 */
package com.brilavex.service;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnolin.pugb.R;
import com.brilavex.common.CustomEditText;
import com.brilavex.common.DefaultActivity;
import com.rey.material.widget.Button;
import com.rey.material.widget.Spinner;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

public class AadharSeeding extends DefaultActivity
{
	public Activity activity;
	public Context context;
	static TextView headingView;
	static TextView subHeadingView;
	static TextView nameView;
	static TextView addressView;
	static TextView dobView;
	static Spinner accountSpinner;
	static CustomEditText aadharEdit;
	private static String title;
	private static String menuTitle;
	private static String menuType;
	/**
	 * Set by loadAccounts to the first FRMAC account; because it is static, an empty list leaves
	 * any earlier value in place.
	 */
	static String accountNumber;
	/**
	 * Spinner labels in FRMAC order; a label's position matches the string index keys of the two
	 * maps below.
	 */
	List<String> accountNames = new ArrayList<String>();
	HashMap<String, String> accountIndexByNumber = new HashMap<String, String>();
	HashMap<String, String> accountSummaryByIndex = new HashMap<String, String>();
	static ContentValues contentValues5 = new ContentValues();
	/**
	 * Static HEAD/DESC rows sent as CONFIRM_DETAILS; buildConfirmDetails clears and refills this
	 * same list rather than replacing it.
	 */
	private static ArrayList<HashMap<String, String>> confirmDetails = new ArrayList<HashMap<String, String>>();

	// Request code of the QR scan
	private static final int SCAN_CODE = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == SCAN_CODE)
		{
			if (resultCode == RESULT_OK)
			{

				String result = data.getStringExtra("SCAN_RESULT");
				nameView.setText("");
				addressView.setText("");
				dobView.setText("");

				try
				{
					// Text before the PrintLetterBarcodeData tag is dropped so parsing starts at
					// that element; if the tag is absent, indexOf gives -1, substring throws, and
					// the generic catch shows the Invalid QRCode toast.
					String xmlData = result.substring(result.indexOf("<PrintLetterBarcodeData"));

					DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
					DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
					InputSource is = new InputSource();
					String s = xmlData;
					is.setCharacterStream(new StringReader(s));
					Document doc = docBuilder.parse(is);
					NodeList nodeList = doc.getElementsByTagName("PrintLetterBarcodeData");
					for (int i = 0; i < nodeList.getLength(); i++)
					{
						Node astudent = nodeList.item(i);
						NamedNodeMap notes = astudent.getAttributes();
						if (notes != null) 
						{
							Node uid = notes.getNamedItem("uid");
							Node name = notes.getNamedItem("name");
							Node gender = notes.getNamedItem("gender");
							Node yob = notes.getNamedItem("yob");
							Node co = notes.getNamedItem("co");
							Node house = notes.getNamedItem("house");
							Node street = notes.getNamedItem("street");
							Node lm = notes.getNamedItem("lm");
							Node loc = notes.getNamedItem("loc");
							Node vtc = notes.getNamedItem("vtc");
							Node po = notes.getNamedItem("po");
							Node dist = notes.getNamedItem("dist");
							Node state = notes.getNamedItem("state");
							Node pc = notes.getNamedItem("pc");
							
							// uid, name, yob and gender are dereferenced without null checks, so a
							// scan missing one throws into the Invalid QRCode toast; a missing
							// name still leaves the number field filled, since this line runs
							// first.
							aadharEdit.setText(uid.getNodeValue().toString());

							String pName = name.getNodeValue().toString();
							// Parts are appended only when present. With co "C", house "12" and
							// street "Main Rd", the text starts "C\n12 Main Rd\n\n", leaving a
							// blank line; without a street it starts "C\n12\n".
							String pAdderss ="";
							
							if(co != null)
								pAdderss += co.getNodeValue().toString()+"\n";
							if(house!=null)
								pAdderss += house.getNodeValue().toString();
							if(street!=null)
								pAdderss += " "+street.getNodeValue().toString()+"\n";
							pAdderss += "\n";
							if(lm!=null)
								pAdderss += lm.getNodeValue().toString();
							if(loc!=null)
								pAdderss += " "+loc.getNodeValue().toString();
							if(vtc!=null)
								pAdderss += " "+vtc.getNodeValue().toString();
							pAdderss += "\n";
							if(po!=null)
								pAdderss += po.getNodeValue().toString();
							if(dist!=null)
								pAdderss += " "+dist.getNodeValue().toString();
							pAdderss += "\n";
							if(state!=null)
								pAdderss += state.getNodeValue().toString();
							if(pc!=null)
								pAdderss += " "+pc.getNodeValue().toString();
							// Birth year and gender share one view: yob "1990" and gender "M" give
							// "Year of Birth : 1990\nGender : M".
							String pYob = "Year of Birth : " + yob.getNodeValue().toString() + "\n";
							String pGender = pYob + "Gender : " + gender.getNodeValue().toString();

							nameView.setVisibility(View.VISIBLE);
							addressView.setVisibility(View.VISIBLE);
							dobView.setVisibility(View.VISIBLE);
							nameView.setText(pName);

							addressView.setText(pAdderss);

							dobView.setText(pGender);

						}
					}
				}
				catch (ParserConfigurationException e)
				{

				}
				catch (SAXException e)
				{
					Toast.makeText(context, "Invalid QRCode", Toast.LENGTH_SHORT).show();
				}
				catch (IOException e)
				{

				}
				catch (Exception iae)
				{
					Toast.makeText(context, "Invalid QRCode", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.aadhar_seeding);

			context = getApplicationContext();
			activity = this;

			headingView = (TextView) findViewById(R.id.TextView01);
			subHeadingView = (TextView) findViewById(R.id.TextView02);
			nameView = (TextView) findViewById(R.id.aadharName);
			addressView = (TextView) findViewById(R.id.aadharAddress);
			dobView = (TextView) findViewById(R.id.aadharDOB);

			accountSpinner = (Spinner) findViewById(R.id.txtaccNumber);
			aadharEdit = (CustomEditText) findViewById(R.id.txtaadharNo);

			// getExtras() is dereferenced directly, so starting without extras throws and the
			// outer catch skips all remaining setup.
			title = getIntent().getExtras().getString("TITLE");
			menuTitle = getIntent().getExtras().getString("MTITLE");
			menuType = getIntent().getExtras().getString("MENU_TYPE");

			// Accounts are loaded before the adapter is built because accountNames is its item
			// list.
			loadAccounts();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(activity, R.layout.row_spn, accountNames);
			spinnerArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
			accountSpinner.setAdapter(spinnerArrayAdapter);
			accountSpinner.setOnItemSelectedListener(new AadharSeedingSpinnerListener(this));

			TextView tview = (com.rey.material.widget.TextView) findViewById(R.id.ProgramId);
			tview.setText(title);

			Button saveButton = (Button) findViewById(R.id.btnSubmit);
			saveButton.setOnClickListener(new AadharSeedingRefreshListener(this));

			Button cancelButton = (Button) findViewById(R.id.btnCancel);
			cancelButton.setOnClickListener(new AadharSeedingCloseListener(this));

			AssetManager am = getResources().getAssets();
			Typeface typeFace0 = Typeface.createFromAsset(am, "Sansation-Regular.ttf");
			Typeface typeFace1 = Typeface.createFromAsset(am, "Sansation-Bold.ttf");

			tview.setTypeface(AppConfig.typeface);
			headingView.setTypeface(AppConfig.typeface);
			subHeadingView.setTypeface(AppConfig.typeface);
			saveButton.setTypeface(AppConfig.typeface);
			cancelButton.setTypeface(AppConfig.typeface);
			nameView.setTypeface(AppConfig.typeface);
			addressView.setTypeface(AppConfig.typeface);
			dobView.setTypeface(AppConfig.typeface);

			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}
		catch (Exception ex)
		{
		}

	}

	@Override
	protected void onPostResume()
	{
		super.onPostResume();
	}

	@Override
	public void runInBackground()
	{
		try
		{
			// SERVICE_CODE is read only here and is passed on to the confirm screen.
			String serviceCode = getIntent().getExtras().getString("SERVICE_CODE");
			AppConfig.debugMode = true;
			ParamMap paramMap = new ParamMap();
			ServerClient serverClient = new ServerClient();
			serverClient.setMethodName("validateService");
			paramMap.putValue("SERVICE_CODE", serviceCode);
			paramMap.putValue("ACNT_NUMBER", accountNumber);
			paramMap.putValue("AADHAR_NUMBER", String.valueOf(aadharEdit.getText()).trim());
			// "0" marks the first pass; AadharSeedingConfirm repeats this request with "1" and a
			// hashed TPIN.
			paramMap.putValue("CONFIRM_REQ", "0");

			serverClient.sendRequest(paramMap);
			// A true result is handled as a rejection. The screen finishes when both
			// AppConfig.groupName and messageText are null; otherwise it shows the server message.
			// In neither case does the confirm screen open.
			if (serverClient.validateMessage())
			{
				if (AppConfig.groupName == null && AppConfig.messageText == null)
				{
					finish();
				}
				else
				{
					showAlert(9, this.getResources().getString(R.string.app_name), serverClient.getMessage());
				}
				return;
			}
			Intent intent = new Intent(context, AadharSeedingConfirm.class);
			intent.putExtra("TITLE", title);
			intent.putExtra("MTITLE", menuTitle);
			intent.putExtra("MENU_TYPE", menuType);
			// This method does not rebuild confirmDetails, so buildConfirmDetails must have run
			// first for the confirm grid to show the current account and number.
			intent.putExtra("CONFIRM_DETAILS", confirmDetails);
			intent.putExtra("SERVICE_CODE", serviceCode);
			intent.putExtra("ACNT_NUMBER", accountNumber);
			intent.putExtra("AADHAR_NUMBER", String.valueOf(aadharEdit.getText()).trim());
			startActivity(intent);
			finish();
		}
		catch (Exception ex)
		{
			// Any exception, including one from the request, ends in this alert.
			showAlert(9, this.getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
		}
	}

	/**
	 * Builds one entry per FRMAC account, keyed by position. With accounts A1 and A2,
	 * accountSummaryByIndex maps "0" and "1" to their ACNO|BRNNAME|ACBAL strings,
	 * accountIndexByNumber maps A1 to "0" and A2 to "1", and accountNumber becomes A1. A duplicate
	 * ACNO overwrites its earlier index, and a missing key makes toString throw.
	 */
	public void loadAccounts()
	{
		JSONObject tokenInfo = (JSONObject) AppConfig.getSessionToken();
		JSONArray rList = (JSONArray) tokenInfo.get("FRMAC");
		Iterator itr = rList.iterator();
		int i = 0;
		HashMap row = null;
		while (itr.hasNext())
		{
			row = (JSONObject) itr.next();
			accountNames.add(row.get("ACNAME").toString());
			accountSummaryByIndex.put("" + i, row.get("ACNO").toString() + "|" + row.get("BRNNAME").toString() + "|" + row.get("ACBAL").toString());
			accountIndexByNumber.put(row.get("ACNO").toString(), "" + i);
			if (i == 0)
				accountNumber = row.get("ACNO").toString();
			i++;
		}

	}

	public void scanQR(View v)
	{
		try
		{
			nameView.setText("");
			addressView.setText("");
			dobView.setText("");
			// a barcode scanner app reads the QR code on the Aadhaar letter
			startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_CODE);
		}
		catch (ActivityNotFoundException ex)
		{
			// Raised when no installed activity handles the SCAN action; the views stay cleared.
			Toast.makeText(context, "No barcode scanner app found", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Rebuilds two rows: the heading label with the selected spinner item, and the subheading
	 * label with the trimmed entered number.
	 */
	public void buildConfirmDetails()
	{
		confirmDetails.clear();
		HashMap<String, String> row = new HashMap<String, String>();
		row.put("HEAD", String.valueOf(headingView.getText()).trim());
		row.put("DESC", String.valueOf(accountSpinner.getSelectedItem()).trim());
		confirmDetails.add(row);
		
		row = new HashMap<String, String>();
		row.put("HEAD", String.valueOf(subHeadingView.getText()).trim());
		row.put("DESC", String.valueOf(aadharEdit.getText()).trim());
		confirmDetails.add(row);

	}

}
