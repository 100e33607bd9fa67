package com.jalnolin.pugb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.bankpgm.FAQMain;
import com.jalnolin.bankpgm.Offers;
import com.brilavex.common.BaseActivity;
import com.brilavex.common.RsaCrypto;
import com.brilavex.service.ContactUs;
import com.rey.material.widget.Button;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import com.jalnolin.pugb.MpinDialogHelper;
import lib.permissions.core.PermissionRequester;

import java.security.MessageDigest;
import java.util.Locale;

public class LaunchScreen extends BaseActivity {
    /**
     * Index 0 is the default entry, and indices 1 to 11 follow the langKey numbering used in
     * onCreate. The adapter shows exactly these 12 entries.
     */
    static final String[] languageNames = {"English", "\u0939\u093f\u0928\u094d\u0926\u0940", "\u09ac\u09be\u0982\u09b2\u09be", "\u0a97\u0ac1\u0a9c\u0ab0\u0abe\u0aa4\u0ac0", "\u0d2e\u0d32\u0d2f\u0d3e\u0d33\u0d02", "\u0c24\u0c46\u0c32\u0c41\u0c17\u0c41", "\u0985\u09b8\u09ae\u09c0\u09af\u09bc\u09be", "\u0a2a\u0a70\u0a1c\u0a3e\u0a2c\u0a40", "\u0ba4\u0bae\u0bbf\u0bb4\u0bcd", "\u0b13\u0b21\u0b3c\u0b3f\u0b06", "\u092e\u0930\u093e\u0920\u0940", "\u0c95\u0ca8\u0ccd\u0ca8\u0ca1"};
    static ContentValues pendingValues = new ContentValues();
    private static TextView chooseLangText;
    private static Boolean busy = false;
    static String signatureHash;
    static TextView languagePickedText;
    static String appUrl = "";
    public static Activity currentActivity;
    Context appContext9;
    Class<?> pendingClass;
    static String message = "";
    LanguageAdapter languageAdapter;
    SharedPreferences prefs;
    static String langKey = null;
    static String langValue = null;
    private MpinDialogHelper sessionStore;
    MpinDialogHelper dialogHelper = null;
    private TextView headText1;
    private TextView headText2;
    private TextView headText3;
    private TextView text1;
    private TextView text2;
    private TextView text3;
    private TextView text4;
    private TextView text6;
    private TextView text7;
    private TextView icon1;
    private TextView icon2;
    private TextView icon3;
    private TextView icon4;
    private TextView icon6;
    private TextView icon7;
    private Button loginButton;
    private android.widget.Button forgotPinButton;
    private Typeface appFont;

    /**
     * Calls onRestart directly, which relaunches this screen in the same way as returning to it.
     */
    public void restartScreen() {
        onRestart();
    }


    /**
     * Update Later hands pd to the listener so it can continue with login or registration after
     * the prompt.
     */
    public void showOptionalUpdateDialog(String descr, long pd) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.this);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Update Now", new OpenBrowserListener(this))
                    .setNegativeButton("Update Later", new LoginOrRegisterListener(this, pd));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * The only button is Update Now, and setCancelable(false) blocks back and outside taps. The
     * user cannot continue without updating.
     */
    public void showRequiredUpdateDialog(String descr, long pd, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.this);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Update Now", new UpdateNowListener(this, message));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    public void showUpdateWithUrlDialog(String descr, long pd, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.this);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Update Now", new UpdateNowListener(this, message))
                    .setNegativeButton("Update Later", new LaunchNavigateListener(this, pd));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * The page name is appended directly to AppConfig.websiteUrl, so that URL must end with a path
     * separator.
     */
    public void bankproducts(View view) {

        Intent intent = new Intent(LaunchScreen.this, FAQMain.class);
        intent.putExtra("TITLE", getResources().getString(R.string.lbllaunchScreen6));
        intent.putExtra("URL", AppConfig.websiteUrl + "bnkprods.jsp");
        startActivity(intent);

    }

    /**
     * Hashes each signing certificate with SHA-1 and Base64-encodes it. A 20-byte digest gives 28
     * characters, one of them '=' padding, and Base64.DEFAULT adds a trailing newline, so the
     * string is 29 characters long. With several signatures, the last one wins. On any exception,
     * signatureHash keeps its previous value, which is null on first launch.
     */
    public void verifySignatureHash(Context ctx) {
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md;
                md = MessageDigest.getInstance("SHA1");
                md.update(signature.toByteArray());
                String hash = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // Only variant 1 reports the hash computed from the installed package.
                if (AppConfig.variantId == 1) {
                    signatureHash = hash;
                } else {
                    // other variants report a fixed signature hash
                    signatureHash = "ui+GWVGwmHxJV1RvJk5jxFBDzGA=";
                }
            }
        } catch (Exception e) {
        }
    }

    public void showUpdateWithLaterDialog(String descr, long pd, String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.this);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Update Now", new OpenStoreListener(this))
                    .setNegativeButton("Update Later", new LaunchChoiceListener(this, pd, message));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    public void contactus(View view) {
        // busy is static and shared with offers(), so only one of the two network tasks runs at a
        // time. Taps made while one is in progress are ignored. onPostExecute of either task
        // clears it.
        if (!busy) {
            busy = true;
            startContactUsTask();
        }
    }

    /**
     * Built on the static currentActivity rather than this, so the dialog attaches to whichever
     * activity last ran onCreate.
     */
    public void showOkDialog(String descr) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.currentActivity);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok", new LaunchNoOpListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * Yes goes to registration and No to login. Neither can be skipped, because the dialog is not
     * cancelable.
     */
    public void showConfirmDialog(String descr) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.currentActivity);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)

                    .setPositiveButton("Yes", new LaunchRegisterScreenListener(this))

                    .setNegativeButton("No", new LaunchLoginListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    public void showUpdateOnlyDialog(String descr) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(LaunchScreen.this);
            builder.setMessage(descr)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Update", new OpenUpdateLinkListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (Exception e) {

        }
    }

    /**
     * The page name is appended directly to AppConfig.websiteUrl, so that URL must end with a path
     * separator.
     */
    public void faq(View view) {

        Intent intent = new Intent(LaunchScreen.this, FAQMain.class);
        intent.putExtra("TITLE", getResources().getString(R.string.lbllaunchScreen9));
        intent.putExtra("URL", AppConfig.websiteUrl + "faqsuco.jsp");
        startActivity(intent);
    }

    public void offers(View view) {
        if (!busy) {
            busy = true;

            startOffersTask();
        }
    }

    /**
     * Back does not close the screen directly. The Yes button routes through LaunchExitListener,
     * and No dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Do you want to Quit ?")
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new LaunchExitListener(this));
            builder.setNegativeButton("No", new LaunchDismissListener(this));
            AlertDialog alert = builder.create();

            alert.show();
        } catch (Exception e) {
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            currentActivity = LaunchScreen.this;
            appContext9 = getApplicationContext();
            pendingClass = null;
            try {
                // versionCode is stored as a string before any request is built. If the lookup
                // fails, AppConfig.versionTag keeps its earlier value.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                AppConfig.versionTag = String.valueOf(pInfo.versionCode);
            } catch (Exception e) {
            }


            // The second call replaces the first, so both LANG_KEY and LANG_VALUE are read from
            // the LANG_VALUE preferences file. Code that saves the language must write both keys
            // there.
            prefs = appContext9.getSharedPreferences("LANG_KEY", MODE_PRIVATE);
            prefs = appContext9.getSharedPreferences("LANG_VALUE", MODE_PRIVATE);

            langKey = prefs.getString("LANG_KEY", null);
            langValue = prefs.getString("LANG_VALUE", null);

            // langKey "1" to "11" pick a locale and font. Null, empty or any other value falls
            // back to English and Sansation. The numbering must stay in step with the positions in
            // LanguageAdapter.getView and with the order of languageNames.
            if (langKey != null && !langKey.equalsIgnoreCase("")) {
                if (langKey.equalsIgnoreCase("1")) {
                    //Hindi
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Devanagari.ttf");
                    Locale locale = new Locale("hi", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    // The locale is applied before setContentView below, so the strings the layout
                    // inflates load from the chosen language.
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("2")) {
                    //Bengali
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Bengali.ttf");
                    Locale locale = new Locale("bn", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("3")) {
                    //Gujarati
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Gujarati.ttf");
                    Locale locale = new Locale("gu", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("4")) {
                    //Malayalam
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Malayalam.ttf");
                    Locale locale = new Locale("ml", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("5")) {
                    //Telugu
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Telugu.ttf");
                    Locale locale = new Locale("te", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("6")) {
                    //Assamese
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Assamese.ttf");
                    Locale locale = new Locale("as", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("7")) {
                    //Punjabi
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Punjabi.ttf");
                    Locale locale = new Locale("pa", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("8")) {
                    //Tamil
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Tamil.ttf");
                    Locale locale = new Locale("ta", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("9")) {
                    //Oriya
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Oriya.ttf");
                    Locale locale = new Locale("or", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("10")) {
                    //Marathi
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Marathi.ttf");
                    Locale locale = new Locale("mr", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else if (langKey.equalsIgnoreCase("11")) {
                    //Kannada
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Kannada.ttf");
                    Locale locale = new Locale("kn", "IN");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                } else {
                    // English
                    AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
                    Locale locale = new Locale("en", "US");
                    Locale.setDefault(locale);
                    Configuration config1 = new Configuration();
                    config1.locale = locale;
                    getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
                }
            } else {
                // English
                AppConfig.typeface = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
                Locale locale = new Locale("en", "US");
                Locale.setDefault(locale);
                Configuration config1 = new Configuration();
                config1.locale = locale;
                getBaseContext().getResources().updateConfiguration(config1, getBaseContext().getResources().getDisplayMetrics());
            }

            AppConfig.appTypeface = AppConfig.typeface;
            this.setContentView(R.layout.launch_screen);
            if (sessionStore == null) {
                sessionStore = new MpinDialogHelper(appContext9);
            }
            headText1 = (TextView) findViewById(R.id.headtext1);
            headText2 = (TextView) findViewById(R.id.headtext2);
            headText3 = (TextView) findViewById(R.id.headtext3);

            text1 = (TextView) findViewById(R.id.text1);
            text2 = (TextView) findViewById(R.id.text2);
            text3 = (TextView) findViewById(R.id.text3);
            text4 = (TextView) findViewById(R.id.text4);
            text6 = (TextView) findViewById(R.id.text6);
            text7 = (TextView) findViewById(R.id.text7);

            icon1 = (TextView) findViewById(R.id.image1);
            icon2 = (TextView) findViewById(R.id.image2);
            icon3 = (TextView) findViewById(R.id.image3);
            icon4 = (TextView) findViewById(R.id.image4);
            icon6 = (TextView) findViewById(R.id.image6);
            icon7 = (TextView) findViewById(R.id.image7);

            chooseLangText = (TextView) findViewById(R.id.textchooseLang);
            languagePickedText = (TextView) findViewById(R.id.languagepicked);

            // If the login button lookup fails here, loginButton stays null. The setTypeface call
            // on it further down then throws, and the outer catch skips the rest of onCreate.
            try {
                loginButton = (Button) findViewById(R.id.login);
                loginButton.setOnClickListener(new LaunchPermissionClickListener(this));
            } catch (Exception e) {

            }

            forgotPinButton = (android.widget.Button) findViewById(R.id.forgotMpin);
            Typeface iconFont = Typeface.createFromAsset(getResources().getAssets(), "fontawesome-webfont.ttf");
            // R.string.selectedLanguage resolves in the locale applied above. Without a stored
            // LANG_VALUE the label is the fixed text "English".
            if (langValue != null && !langValue.equalsIgnoreCase("")) {
                languagePickedText.setText(R.string.selectedLanguage);
            } else {
                languagePickedText.setText("English");
            }
            headText1.setTypeface(AppConfig.typeface);
            headText2.setTypeface(AppConfig.typeface);
            headText3.setTypeface(AppConfig.typeface);

            text1.setTypeface(AppConfig.typeface);
            text2.setTypeface(AppConfig.typeface);
            text3.setTypeface(AppConfig.typeface);
            text4.setTypeface(AppConfig.typeface);
            text6.setTypeface(AppConfig.typeface);
            text7.setTypeface(AppConfig.typeface);

            loginButton.setTypeface(AppConfig.typeface);
            forgotPinButton.setTypeface(AppConfig.typeface);

            chooseLangText.setTypeface(AppConfig.typeface);
            languagePickedText.setTypeface(AppConfig.typeface);

            // These icon views only render their glyph with the icon font set, so the typeface
            // must be applied along with the entity text below.
            icon1.setTypeface(iconFont);
            icon2.setTypeface(iconFont);
            icon3.setTypeface(iconFont);
            icon4.setTypeface(iconFont);
            icon6.setTypeface(iconFont);
            icon7.setTypeface(iconFont);


            icon1.setText(Html.fromHtml("&#xf0a4;"));
            icon2.setText(Html.fromHtml("&#xf0a4;"));
            icon3.setText(Html.fromHtml("&#xf0a4;"));
            icon4.setText(Html.fromHtml("&#xf0a4;"));
            icon6.setText(Html.fromHtml("&#xf0a4;"));
            icon7.setText(Html.fromHtml("&#xf0a4;"));


            TextView version = (TextView) findViewById(R.id.version);
            try {
                PackageInfo pInfo = appContext9.getPackageManager().getPackageInfo(appContext9.getPackageName(), 0);
                version.setText("Version " + pInfo.versionName);
            } catch (Exception e) {
            }

            version.setOnLongClickListener(new LaunchPoweredByLongClickListener(this));
            languageAdapter = new LanguageAdapter(this);

            languagePickedText.setOnClickListener(new LanguageButtonListener(this));

            Bundle i = getIntent().getExtras();
            if (i != null) {
                // finish() does not return early. The permission request and the signature check
                // below still run on an EXIT launch.
                boolean exit = i.getBoolean("EXIT");
                if (exit)
                    finish();
            }

            try {
                PermissionRequester.getInstance()
                        .request(LaunchScreen.currentActivity,
                                new String[]{android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                new LaunchPermissionCallback(this));
            } catch (Exception e) {

            }

            // The signature hash is computed last. An exception earlier in onCreate is swallowed
            // by the outer catch and leaves signatureHash unset.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            verifySignatureHash(appContext9);
        } catch (Exception e) {

        }
    }

    /**
     * Rather than resuming, this starts a fresh LaunchScreen and finishes the current one.
     * onCreate then runs again and reapplies the stored language and font.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Intent intent = new Intent(LaunchScreen.this, LaunchScreen.class);
        startActivity(intent);
        finish();
    }


    /**
     * Handshake first, then a checkIMEI call whose outcome picks the next screen. The random
     * session string is sent RSA-encrypted together with AppConfig.hostName, and DATARESP comes
     * back encrypted under that same string, so it must not be regenerated between request and
     * decryption. The branch taken depends on AppConfig.userId being "REG" or "LOGIN". The finally
     * block clears userId on every exit, so each run needs the caller to set it again first.
     */
    @Override
    public void runInBackground() {

        try {

            // Without a network connection, the handshake is not attempted and an alert is shown
            // instead.
            if (isNetworkAvailable()) {

                RsaCrypto rsaEncrypt = new RsaCrypto();
                String session = rsaEncrypt.generateRandomString();

                String dataEncrypted = rsaEncrypt.encryptRsa(session + AppConfig.hostName);

                AppConfig.debugMode = true;
                ParamMap params = new ParamMap();
                ServerClient client = new ServerClient();

                client.setMethodName("INIT");

                params.putValue("DATA", dataEncrypted);


                client.sendRequest(params);

                if (client.validateMessage()) {

                    message = client.getMessage();
                    // When activeFlag is false, the server message from the handshake is shown.
                    // When it is true, LaunchRetryRunnable is posted instead.
                    if (!AppConfig.activeFlag) {

                        currentActivity.runOnUiThread(new LaunchRunnable(this));
                    } else {
                        currentActivity.runOnUiThread(new LaunchRetryRunnable(this));
                    }

                } else {

                    JSONObject map = (JSONObject) new JSONParser().parse(client.getResponseData());

                    if (map.containsKey("DATARESP")) {

                        // Without DATARESP in the response, neither the REG nor the LOGIN check
                        // runs and no alert is shown.
                        AppConfig.setTitle(RsaCrypto.decryptAes(session, (String) map.get("DATARESP")));

                        // Call check-imei
                        if (AppConfig.userId.equalsIgnoreCase("REG")) {


                            AppConfig.debugMode = true;


                            params = new ParamMap();
                            client = new ServerClient();
                            client.setMethodName("checkIMEI");
                            params.putValue("IMEI", AppConfig.hostName);
                            // signatureHash is only filled in by verifySignatureHash at the end of
                            // onCreate. This request must therefore run after onCreate has
                            // completed, or it sends null.
                            params.putValue("KJHB88", signatureHash);
                            client.sendRequest(params);


                            if (client.validateMessage()) {

                                // A validated message without a user id is treated as fatal. The
                                // return skips navigation, but finally still clears userId.
                                if (client.getUserId() == null) {
                                    showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                                    return;
                                }
                                message = client.getMessage();

                                currentActivity.runOnUiThread(new LaunchDelayRunnable(this));

                            } else {
                                map = (JSONObject) new JSONParser().parse(client.getResponseData());

                                String update_required = (String) map.get("UPD_FLG");
                                String app_url = (String) map.get("APP_URL");

                                // A non-empty FORWARD_URL takes precedence over UPD_FLG and AVL,
                                // which are not read on this path.
                                if (map.containsKey("FORWARD_URL") && !String.valueOf(map.get("FORWARD_URL")).equalsIgnoreCase("")) {
                                    currentActivity.runOnUiThread(new LaunchUpdateRunnable(this, map));

                                } else if (update_required == null || update_required.equalsIgnoreCase("")) {
                                    // AVL and PL are unboxed as Long. A missing key or a
                                    // non-integer JSON value throws here, and the outer catch then
                                    // shows the timed-out alert.
                                    long pd = (Long) map.get("AVL");
                                    AppConfig.levelCode = AppConfig.tranPinLength = String.valueOf(((Long) map.get("PL")).longValue());
                                    // In the REG flow, AVL == 1 shows the server's errorMessage,
                                    // and any other value opens RegisterMobile and closes this
                                    // screen.
                                    if (pd == 1) {
                                        message = (String) map.get("errorMessage");

                                        currentActivity.runOnUiThread(new LaunchScreenStartTask(this));
                                    } else {

                                        startActivity(new Intent(LaunchScreen.this, RegisterMobile.class));
                                        finish();

                                    }
                                } else {
                                    // appUrl is kept in a static so the update dialogs, which run
                                    // later on the UI thread, can still reach it.
                                    appUrl = app_url;
                                    long pd = (Long) map.get("AVL");
                                    AppConfig.levelCode = AppConfig.tranPinLength = String.valueOf(((Long) map.get("PL")).longValue());
                                    // message is reset to empty when AVL is not 1, so a text left
                                    // over from an earlier run is not shown in the update prompt.
                                    if (pd == 1) {
                                        message = (String) map.get("errorMessage");
                                    } else message = "";

                                    currentActivity.runOnUiThread(new LaunchTimerRunnable(this, pd));
                                }
                            }
                        } else if (AppConfig.userId.equalsIgnoreCase("LOGIN")) {

                            AppConfig.debugMode = true;


                            params = new ParamMap();
                            client = new ServerClient();
                            client.setMethodName("checkIMEI");
                            params.putValue("IMEI", AppConfig.hostName);
                            params.putValue("KJHB88", signatureHash);
                            client.sendRequest(params);


                            if (client.validateMessage()) {

                                if (client.getUserId() == null) {
                                    showAlert(9, getResources().getString(R.string.app_name), client.getMessage());
                                    return;
                                }
                                message = client.getMessage();

                                currentActivity.runOnUiThread(new LaunchDelayRunnable(this));
                            } else {
                                map = (JSONObject) new JSONParser().parse(client.getResponseData());

                                String update_required = (String) map.get("UPD_FLG");
                                String app_url = (String) map.get("APP_URL");

                                if (map.containsKey("FORWARD_URL") && !String.valueOf(map.get("FORWARD_URL")).equalsIgnoreCase("")) {
                                    currentActivity.runOnUiThread(new LaunchUpdateRunnable(this, map));
                                } else if (update_required == null || update_required.equalsIgnoreCase("")) {
                                    long pd = (Long) map.get("AVL");
                                    AppConfig.levelCode = AppConfig.tranPinLength = String.valueOf(((Long) map.get("PL")).longValue());
                                    // In the LOGIN flow, AVL == 1 opens LoginScreen and any other
                                    // value opens RegisterMobile. Both cases finish this screen.
                                    if (pd == 1) {
                                        startActivity(new Intent(LaunchScreen.this, LoginScreen.class));

                                    } else {
                                        startActivity(new Intent(LaunchScreen.this, RegisterMobile.class));

                                    }
                                    finish();
                                } else {
                                    appUrl = app_url;
                                    long pd = (Long) map.get("AVL");
                                    AppConfig.levelCode = AppConfig.tranPinLength = String.valueOf(((Long) map.get("PL")).longValue());

                                    currentActivity.runOnUiThread(new DelayedLaunchTask(this, pd));
                                }
                            }
                        }
                    }
                }
            } else {
                showAlert(9, getResources().getString(R.string.app_name), "Couldn't connect to server,Cannot Proceed");
            }
        } catch (Exception e) {
            showAlert(9, getResources().getString(R.string.app_name), "Request timed out, Please try to login again");
        } finally {

            // Runs on every path, including the early returns after showAlert and the exception
            // handler. A second run without a fresh register or login choice matches neither
            // branch.
            AppConfig.userId = "";
        }

    }


    /**
     * Sets the flow that runInBackground branches on. It must be set before the background request
     * starts, because that request clears it when done.
     */
    public void register(View view) {
        AppConfig.userId = "REG";

        Pview(view);
    }


    // async task to navigate to Contact Us screen
    public void startContactUsTask() {
        new ContactUsTask().execute();
    }

    class ContactUsTask extends AsyncTask<String, String, String> {
        final LaunchScreen screen = LaunchScreen.this;
        ContactUsTask() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (isNetworkAvailable()) {

                    RsaCrypto rsaEncrypt = new RsaCrypto();
                    String session = rsaEncrypt.generateRandomString();

                    String dataEncrypted = rsaEncrypt.encryptRsa(session + AppConfig.hostName);

                    AppConfig.debugMode = true;
                    ParamMap initParams = new ParamMap();
                    ServerClient initClient = new ServerClient();

                    initClient.setMethodName("INIT");

                    initParams.putValue("DATA", dataEncrypted);


                    initClient.sendRequest(initParams);

                    if (initClient.validateMessage()) {
                        if (!AppConfig.activeFlag) {

                            return initClient.getMessage();

                        } else {
                            currentActivity.runOnUiThread(new LaunchCallbackRunnable(this));
                            return null;
                        }

                    } else {

                        JSONObject map = (JSONObject) new JSONParser().parse(initClient.getResponseData());

                        if (map.containsKey("DATARESP")) {

                            AppConfig.setTitle(RsaCrypto.decryptAes(session, (String) map.get("DATARESP")));

                            AppConfig.debugMode = true;
                            ParamMap requestParams = new ParamMap();
                            ServerClient requestClient = new ServerClient();

                            requestClient.setMethodName("loadContactUs");
                            requestClient.sendRequest(requestParams);

                            if (requestClient.validateMessage()) {
                                return requestClient.getMessage();
                            } else {
                                map = (JSONObject) new JSONParser().parse(requestClient.getResponseData());
                                JSONObject response = (JSONObject) map.get("responseData");
                                // The responseData sub-map is stored in AppConfig before ContactUs
                                // is started from onPostExecute.
                                AppConfig.setPendingHandle(response);
                                return null;
                            }

                        }
                        return "Cannot connect to server,please try after some time.";
                    }

                } else {
                    return "Couldn't connect to server,Cannot Proceed";
                }


            } catch (
                    Exception ioEx)

            {
                return "Cannot connect to server,please try after some time.";
            }
        }

        @Override
        protected void onPostExecute(String message) {
            try {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
                // Cleared before navigating, and also when doInBackground caught an exception and
                // returned null. Otherwise the Contact Us and Offers buttons would stay disabled.
                busy = false;
                // A non-null result is a text to show the user. A null result opens the Contact Us
                // screen.
                if (message != null) {
                    currentActivity.runOnUiThread(new LaunchNavigateRunnable(this, message));
                } else {
                    Intent intent = new Intent(LaunchScreen.this, ContactUs.class);
                    startActivity(intent);
                }

            } catch (Exception ex) {

            }

        }

        @Override
        protected void onPreExecute() {

            try {
                // The progress dialog is created once and shown again by later tasks. Both tasks
                // dismiss it in onPostExecute.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(currentActivity);
                }
                progressDialog.setTitle("Processing...");
                progressDialog.setMessage("Please wait.");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            } catch (Exception ex) {

            }
        }
    }


    // async task to navigate to Offers screen
    public void startOffersTask() {
        new OffersTask().execute();
    }

    class OffersTask extends AsyncTask<String, String, String> {
        final LaunchScreen screen = LaunchScreen.this;
        OffersTask() {
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                if (isNetworkAvailable()) {

                    RsaCrypto rsaEncrypt = new RsaCrypto();
                    String session = rsaEncrypt.generateRandomString();
                    String dataEncrypted = rsaEncrypt.encryptRsa(session + AppConfig.hostName);

                    AppConfig.debugMode = true;
                    ParamMap initParams = new ParamMap();
                    ServerClient initClient = new ServerClient();

                    initClient.setMethodName("INIT");

                    initParams.putValue("DATA", dataEncrypted);


                    initClient.sendRequest(initParams);

                    if (initClient.validateMessage()) {
                        if (!AppConfig.activeFlag) {
                            return initClient.getMessage();
                        } else {
                            currentActivity.runOnUiThread(new LaunchCheckRunnable(this));
                            return null;
                        }

                    } else {

                        JSONObject map = (JSONObject) new JSONParser().parse(initClient.getResponseData());

                        if (map.containsKey("DATARESP")) {

                            AppConfig.setTitle(RsaCrypto.decryptAes(session, (String) map.get("DATARESP")));

                            AppConfig.debugMode = true;
                            ParamMap requestParams = new ParamMap();
                            ServerClient requestClient = new ServerClient();

                            requestClient.setMethodName("loadOffers");
                            requestClient.sendRequest(requestParams);

                            if (requestClient.validateMessage()) {
                                return requestClient.getMessage();
                            } else {
                                // A missing response body is turned into a user message here,
                                // before the parser is given null.
                                if (requestClient.getResponseData() == null) {
                                    return "Cannot connect to server,please try after some time.";
                                }
                                map = (JSONObject) new JSONParser().parse(requestClient.getResponseData());
                                JSONObject response = (JSONObject) map.get("responseData");
                                // Stored in AppConfig before onPostExecute opens Offers.
                                AppConfig.setPendingObserver(response);
                                return null;
                            }

                        }
                    }

                } else {
                    return "Couldn't connect to server,Cannot Proceed";
                }


            } catch (
                    Exception ioEx)

            {
                return "Cannot connect to server,please try after some time.";
            }
            return null;
        }

        @Override
        protected void onPostExecute(String message) {
            try {
                if (progressDialog != null) {
                    try {
                        progressDialog.dismiss();
                    } catch (Exception e) {

                    }
                }
                busy = false;
                // A non-null result is a text to show the user. A null result opens the Offers
                // screen.
                if (message != null) {
                    currentActivity.runOnUiThread(new LaunchRouteRunnable(this, message));
                } else {
                    Intent intent = new Intent(LaunchScreen.this, Offers.class);
                    startActivity(intent);
                }

            } catch (Exception ex) {

            }
        }

        @Override
        protected void onPreExecute() {

            try {
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(currentActivity);
                }
                progressDialog.setTitle("Processing...");
                progressDialog.setMessage("Please wait.");
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();
            } catch (Exception ex) {

            }
        }
    }


    static class LanguageHolder {
        CheckedTextView checkedText;
    }

    /**
     * Lists the entries of languageNames. getItem and getItemId both return the position itself.
     */
    class LanguageAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public LanguageAdapter(LaunchScreen context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return languageNames.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row's holder through its tag, so each row inflates and looks up
            // its CheckedTextView only once.
            LanguageHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.my_spinner_style, null);
                holder = new LanguageHolder();

                CheckedTextView checkedText = (CheckedTextView) convertView.findViewById(R.id.lblLanguage);
                holder.checkedText = checkedText;

                convertView.setTag(holder);
            } else {


                holder = (LanguageHolder) convertView.getTag();
            }

            // Position 0, and any position above 11, uses Sansation. Positions 1 to 11 load the
            // same font file that onCreate uses for the matching langKey. The font is read from
            // assets on every bind.
            appFont = Typeface.createFromAsset(getAssets(), "fonts/Sansation-Regular.ttf");
            if (position == 1)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Devanagari.ttf");
            else if (position == 2)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Bengali.ttf");
            else if (position == 3)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Gujarati.ttf");
            else if (position == 4)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Malayalam.ttf");
            else if (position == 5)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Telugu.ttf");
            else if (position == 6)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Assamese.ttf");
            else if (position == 7)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Punjabi.ttf");
            else if (position == 8)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Tamil.ttf");
            else if (position == 9)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Oriya.ttf");
            else if (position == 10)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Marathi.ttf");
            else if (position == 11)
                appFont = Typeface.createFromAsset(getAssets(), "fonts/Kannada.ttf");
            holder.checkedText.setTypeface(appFont);
            holder.checkedText.setText(String.valueOf("" + languageNames[position]));
            // setTextSize(float) is in scaled pixels, so 16 here follows the user's font-size
            // setting.
            holder.checkedText.setTextSize(16);

            return convertView;

        }

    }

}
