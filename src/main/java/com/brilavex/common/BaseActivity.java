package com.brilavex.common;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import java.io.InputStream;
import java.io.StringWriter;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

import app.request.ParamMap;
import app.service.ServerClient;
import app.session.AppConfig;
import com.jalnolin.pugb.R;
import com.scottyab.rootbeer.RootBeer;
import shared.app.ConnectivityHolder;
import shared.app.ErrorCodes;

/**
 * Base activity that holds references for the UI and data collections.
 */

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    static Class<?> targetActivity;
    public static Context appContext;
    private static String cachedSecret = null;
    public static String encPrefKey = "PREF_ENCDIN";
    public static String valuePrefKey = "";
    private static String secretKey = "CHANGE_ME_16BYTE";
    private static String cachedValue = null;
    private static String storedValue = null;
    static int pendingResult = 0;
    public static boolean allowed = true;
    public static boolean verified = false;
    public static boolean dateSelected = false;
    static ContentValues contentValues = new ContentValues();
    public static String sessionKey = "";
    public static String sessionValue = "";
    public int year;
    public int month;
    public int dayOfMonth;
    public String extraInfo = "";
    public static StringWriter traceWriter = new StringWriter();
    public ProgressDialog progressDialog;
    boolean loading = false;
    DatePickerDialog datePicker = null;
    private ArrayList<HashMap<String, String>> history = new ArrayList<>();
    ParamMap paramMap = null;
    ServerClient requestHelper = null;
    int pendingDialogId = 0;
    String dialogTitle;
    String dialogMessage;
    /**
     * The Key Store.
     */
    private KeyStore keyStore;

    /**
     * Instantiates a new Base activity.
     */
    public BaseActivity() {
        appContext = this;
    }

    /**
     * Read secret string.
     *
     * @param ctx Reference to Android Context
     * @return the string
     */
    public static synchronized String readSecret(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(encPrefKey, Context.MODE_PRIVATE);
        cachedSecret = sharedPreferences.getString(encPrefKey, null);
        if (cachedSecret != null) {
            cachedSecret = BaseActivity.decryptAes(secretKey.getBytes(), cachedSecret);
        }
        return cachedSecret;
    }

    /**
     * Encrypts the parameter value and returns the ciphertext.
     *
     * @param str Plaintext
     * @param bk  AES key
     * @return the encrypted string
     */
    public static String encryptAes(String str, byte[] bk) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(bk, "AES");
            Cipher aesEcbCipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aesEcbCipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return new String(Base64.encodeBase64(aesEcbCipher.doFinal(str.getBytes())));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Decrypts the parameter value and returns the plaintext.
     *
     * @param ck AES key
     * @param xx Ciphertext
     * @return the decrypted string
     */
    public static String decryptAes(byte[] ck, String xx) {
        try {
            Cipher aesEcbCipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            SecretKeySpec keySpec = new SecretKeySpec(ck, "AES");
            aesEcbCipher.init(Cipher.DECRYPT_MODE, keySpec);
            return new String(aesEcbCipher.doFinal(Base64.decodeBase64(xx.getBytes())));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Load keystore certificates.
     *
     * @param resid Keystore resource
     * @param secret Keystore password
     */
    private void loadKeyStore(int resid, String secret)
    {
        try {
            keyStore = KeyStore.getInstance("BKS");
            InputStream istr = getResources().openRawResource(resid);
            try {
                keyStore.load(istr, secret.toCharArray());
            }
            finally {
                istr.close();
            }
        }
        catch (Exception ex) {
        }
    }

    /**
     * Save secret.
     *
     * @param ctx  Reference to Application Context
     * @param data the data
     */
    public static synchronized void saveSecret(Context ctx, String data) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(encPrefKey, Context.MODE_PRIVATE);
        cachedSecret = BaseActivity.encryptAes(data, secretKey.getBytes());
        SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
        prefsPrivateEditor.putString(encPrefKey, cachedSecret);
        prefsPrivateEditor.commit();
    }

    /**
     * Read stored value that has key as valuePrefKey field.
     *
     * @param ctx Reference to Android context
     * @return the string
     */
    public static synchronized String readStoredValue(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(valuePrefKey, Context.MODE_PRIVATE);
        storedValue = sharedPreferences.getString(valuePrefKey, null);
        if (storedValue == null) {
            storedValue = "0";
        }
        return storedValue;
    }

    /**
     * Save stored value.
     *
     * @param ctx  Reference to Android context
     * @param data the string
     */
    public static synchronized void saveStoredValue(Context ctx, String data) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(valuePrefKey, Context.MODE_PRIVATE);
        storedValue = data;
        SharedPreferences.Editor prefsPrivateEditor = sharedPreferences.edit();
        prefsPrivateEditor.putString(valuePrefKey, storedValue);
        prefsPrivateEditor.commit();
    }

    /**
     * Random alphanumeric string of the given length.
     */
    private static String randomString(int len) {
        String AB = "0123456789qwertyuiopasdGHJKLZXCVBNMfghjklzxcvbnmQWERTYUIOPASDF";
        Random rnd = new Random();
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < len; i++) {
            sb.append(AB.charAt(rnd.nextInt(AB.length())));
        }
        return sb.toString();
    }

    public void Pview(View view){
        new com.brilavex.common.ProgressTask(this).execute();
    }

    /**
     * Show alert message using the specified id, title and text message.
     * The dialog is shown right away only while no progress dialog exists.
     *
     * @param id The Id of the alert dialog
     * @param title  The title of alert dialog
     * @param text   The text of the message
     */
    public void showAlert(int id, String title, String text) {
        try {
            pendingDialogId = id;
            dialogTitle = title;
            pendingResult = 0;
            targetActivity = null;
            dialogMessage = text;
            if (progressDialog == null) {
                showDialog(id);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Show localized alert message using the specified id, title and text message.
     * The dialog is shown right away only while no progress dialog exists.
     *
     * @param id The Id of the alert dialog
     * @param title  The title of alert dialog
     * @param text   The text of the message
     * @param localize True to display the message mapped to the text code,
     *                 otherwise it is taken as is.
     */
    public void showLocalizedAlert(int id, String title, String text, boolean localize) {
        try {
            pendingDialogId = id;
            dialogTitle = title;
            pendingResult = 0;

            if(localize && ErrorCodes.errorMessages.containsKey(text))
                dialogMessage = ErrorCodes.errorMessages.get(text);
            else
                dialogMessage = text;

            if (progressDialog == null) {
                showDialog(id);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Configure the style of Alert Dialog that is displayed for exception and user prompts.
     *
     * @param d Reference to the alert dialog
     * @param colorPositive True/False setting to toggle positive button text color
     * @param colorNegative True/False setting to toggle negative button text color
     */
    public void styleAlertDialog(androidx.appcompat.app.AlertDialog d, boolean colorPositive, boolean colorNegative) {
        TextView textView = (TextView) d.findViewById(R.id.alertTitle);
        TextView textView2 = (TextView) d.findViewById(android.R.id.message);

        if (textView != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            textView.setContentDescription(String.valueOf(textView.getText()));
        }

        if (textView2 != null) {
            textView2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView2.setContentDescription(String.valueOf(textView2.getText()));
        }

        if (colorPositive)
            d.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.half_black));
        if (colorNegative)
            d.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.gray));
    }

    /**
     * Shows the alert message with the specified text. Closes the activity when
     * the user acknowledges the prompt.
     *
     * @param text Alert string
     */
    public void showMessageAndFinish(String text) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(text)
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Ok", new FinishOnClickListener(this));
            AlertDialog alert = builder.create();
            alert.show();
        } catch (final Exception ex) {
        }
    }

    /**
     * Clears the currently active user session that holds user specific context info.
     *
     * @param all reset config info if true
     */
    public void clearSession(boolean all) {
        if (all)
            AppConfig.setHostRef(null);
        AppConfig.setOutputRef(null);
        AppConfig.setOwnerRef(null);
        AppConfig.setSessionToken((Object) null);
        AppConfig.setCacheStore(null);
        AppConfig.setRetryListener(null);
        AppConfig.setAuthHolder(null);
        AppConfig.setDataSource(null);
        AppConfig.setFileBuffer(null);
        AppConfig.setStateCache(null);
        AppConfig.setTokenRef(null);
        AppConfig.setValueStore(null);
        AppConfig.setSinkTarget(null);
        AppConfig.setViewRef(null);
        AppConfig.setCallbackRef(null);
        AppConfig.setContextRef(null);
        AppConfig.setManagerRef(null);
        AppConfig.setTargetRef(null);
    }

    /**
     * Indicates if the currently active user session is valid or not.
     *
     * @return true, if successful
     */
    public boolean isSessionValid() {
        Calendar currentCalendar = Calendar.getInstance();
        if (AppConfig.calendar != null) {
            Calendar sessionExpiryDate = Calendar.getInstance();
            sessionExpiryDate.setTime(AppConfig.calendar.getTime());
            sessionExpiryDate.add(Calendar.MINUTE, AppConfig.versionCode);
            if (currentCalendar.compareTo(sessionExpiryDate) == 1) {
                AppConfig.groupName = null;
                AppConfig.messageText = null;
                AppConfig.hostName = null;
                AppConfig.sourceUrl = null;
                AppConfig.mirrorUrl = null;
                AppConfig.calendar = null;
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the unique device identifier.
     *
     * @return device identifier
     */
    @SuppressLint("MissingPermission")
    public String getDeviceIdentifier() {
        String ret = "";
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                ret = "";
                if (BaseActivity.readSecret(BaseActivity.appContext) != null && !BaseActivity.readSecret(BaseActivity.appContext).equalsIgnoreCase("")) {
                    ret = BaseActivity.readSecret(BaseActivity.appContext);
                } else {
                    String android_id = Settings.Secure.getString(BaseActivity.appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (android_id != null) {
                        Calendar calendar = Calendar.getInstance();
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String request_ke = simpleDateFormat.format(calendar.getTime());
                        request_ke = request_ke + randomString(6);
                        ret = android_id + request_ke;
                        BaseActivity.saveSecret(BaseActivity.appContext, ret);
                    }
                }
            } else {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    ret = telephonyManager.getImei();
                } else {
                    ret = telephonyManager.getDeviceId();
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Indicates if a network connection is available.
     *
     * @return boolean containing the success status
     */
    public boolean isNetworkAvailable() {
        NetworkInfo networkInfo = null;
        try {
            if (ConnectivityHolder.connectivityManager == null)
                ConnectivityHolder.connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            networkInfo = ConnectivityHolder.connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                AppConfig.releaseMode = true;
                return true;
            } else {
                AppConfig.releaseMode = false;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Shows the user prompt for the end user to quit gracefully.
     *
     */
    public void showQuitDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("Do you want to Quit ?")
                    .setTitle(getResources().getString(R.string.app_name))
                    .setCancelable(false)
                    .setPositiveButton("Yes", new ExitAppClickListener(this));
            builder.setNegativeButton("No", new DismissClickListener(this));

            AlertDialog alert = builder.create();
            alert.show();
        } catch (final Exception ex) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setDisplayOptions(16);
        try {
            getSupportActionBar().hide();
            int variantId = AppConfig.variantId;
            try {
                if (variantId == 1) {
                    loadKeyStore(R.raw.sslkeys_cedgembin_2021, AppConfig.secretKey);
                } else {
                    loadKeyStore(R.raw.sslkeys_cedgembin_2021, AppConfig.secretKey);
                }
                AppConfig.certStream = getResources().openRawResource(R.raw.sslkeys_cedgembin_2021);
            } catch (Exception e) {
            }
            RootBeer rootBeer = new RootBeer(BaseActivity.appContext);
            if (rootBeer.isRooted()) {
                if ((rootBeer.checkForBinary("su") || rootBeer.checkSuExists() || rootBeer.checkForRWPaths())) {
                    showMessageAndFinish(getResources().getString(R.string.app_name) + " will not run on Rooted Devices");
                }
            }
        } catch (final Exception ex) {
        }
    }

    @Override
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case 9:
                try {
                    return new AlertDialog.Builder(BaseActivity.this)
                            .setMessage(dialogMessage)
                            .setTitle(dialogTitle)
                            .setPositiveButton("OK", new LaunchActivityClickListener(this, id))
                            .create();
                } catch (Exception e) {
                }
                // on failure falls back to the date picker
            case 5:
                try {
                    datePicker = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
                    datePicker.updateDate(year, month, dayOfMonth);
                    datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DatePickerCancelListener(this));
                    return datePicker;
                } catch (Exception e) {
                }
                // on failure retries with the other cancel listener
            case 16:
                try {
                    datePicker = new DatePickerDialog(this, dateSetListener, year, month, dayOfMonth);
                    datePicker.updateDate(year, month, dayOfMonth);
                    datePicker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DatePickerResetListener(this));
                    return datePicker;
                } catch (Exception e) {
                    return null;
                }
            default:
                return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConfig.retryIndex == 1 && !isSessionValid()) {
            AppConfig.retryIndex = 0;
            if (!getLocalClassName().contains("MainActivity")) {
                finish();
            }
        }
    }

    /**
     * Abstract method overridden in the subclass that is executed from the parent class.
     */
    public abstract void runInBackground();

    /**
     * Displays the pending dialog that was cached from the parent class.
     */
    public void showPendingDialog() {
        try {
            if (pendingDialogId > 0) {
                showDialog(pendingDialogId);
                pendingDialogId = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called after the date picker sets or cancels a date; does nothing by default.
     */
    public void onDateUpdated() {
    }

    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);
}
