/*
 * Holds process-wide state in public static fields and in Object slots with setters and getters,
 * so any screen can write a value and any other screen can read it back. The settings group is
 * filled once, when the class is first initialized, from settings.properties loaded as a resource
 * beside this class. The session group starts as null, false, zero or the literal shown, and the
 * screens set it as a session runs. Nothing here is synchronized, so a value written on a
 * background thread and read on the UI thread depends on the callers' own ordering.
 */
package app.session;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.InputStream;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Properties;

/**
 * Application settings and the state of the current session, shared by all screens.
 * The settings are read from one place, settings.properties beside this class.
 */
public class AppConfig {

    /**
     * The static block below loads this, and the field initializers after the block read from it.
     * Java runs static initializers in textual order, so moving those fields above the block would
     * leave every setting at its default.
     */
    private static final Properties settings = new Properties();

    static {
        // If the resource is absent the stream is null, so load throws and the catch leaves
        // settings empty. Keys without a default then read as null, and webMode reads as false.
        try (InputStream in = AppConfig.class.getResourceAsStream("settings.properties")) {
            settings.load(in);
        } catch (Exception e) {
        }
    }

    // settings
    public static String primaryUrl = settings.getProperty("primaryUrl");
    /**
     * parseBoolean gives true only for the text true, in any letter case; a missing key or any
     * other text gives false.
     */
    public static boolean webMode = Boolean.parseBoolean(settings.getProperty("webMode"));
    public static String serverPublicKey = settings.getProperty("serverPublicKey");
    public static String websiteUrl = settings.getProperty("websiteUrl");
    public static String storeLink = settings.getProperty("storeLink");
    public static String platformName = settings.getProperty("platformName");
    /**
     * These two default to an empty string instead of null, so reading them never yields null even
     * when the key is missing.
     */
    public static String secretKey = settings.getProperty("secretKey", "");
    public static String allowedHostPattern = settings.getProperty("allowedHostPattern", "");
    /**
     * Each int setting falls back to its literal default when the key is missing; for example, no
     * connectTimeout key gives 30000. A value that is not a decimal integer makes parseInt throw,
     * and that fails initialization of the whole class.
     */
    public static int connectTimeout = Integer.parseInt(settings.getProperty("connectTimeout", "30000"));
    public static int readTimeout = Integer.parseInt(settings.getProperty("readTimeout", "60000"));
    public static int variantId = Integer.parseInt(settings.getProperty("variantId", "0"));
    /** Session timeout in minutes. */
    public static int versionCode = Integer.parseInt(settings.getProperty("versionCode", "5"));
    /** The statement PDF's logo: a placeholder, one solid square (PNG). */
    public static String logoPngBase64 = "iVBORw0KGgoAAAANSUhEUgAAACAAAAAgAQMAAABJtOi3AAAAA1BMVEUNR6GxS+Q1AAAADElEQVQI12NgGNwAAACgAAFhJX1HAAAAAElFTkSuQmCC";
    /**
     * Colour arrays for row backgrounds. whiteGreyPair and rowColors hold the same two colours but
     * are separate arrays, so changing an element of one leaves the other as it is.
     */
    public static int[] whiteSolid = {Color.WHITE};
    public static int[] whiteGreyPair = {Color.WHITE, 0xFFEEEEEE};
    public static int[] rowColors = {Color.WHITE, 0xFFEEEEEE};
    /**
     * A single static list, so rows added by one screen are still there for the next until
     * something clears it.
     */
    public static ArrayList<HashMap<String, String>> historyRows = new ArrayList<>();

    // fonts
    public static Typeface typeface;
    public static Typeface appTypeface;
    public static Typeface pTypeface;

    // session
    public static String userId;
    /**
     * After a server error, BeneficiaryTransfertype, ChequeBookReq and ChequeBookReqConfirm close
     * their screen without an alert when groupName and messageText are both null.
     * ChequeBookReqConfirm also feeds groupName into the TPIN hash.
     */
    public static String groupName;
    public static String messageText;
    public static String sessionToken;
    public static String hostName;
    public static String deviceImei;
    public static String sourceUrl;
    public static String mirrorUrl;
    public static String versionTag;
    /**
     * ChequeBookReqConfirm parses levelCode as an int for its TPIN hint and length filter, so it
     * must stay a decimal number; the default 4 gives a four-character field.
     */
    public static String levelCode = "4";
    public static String mpinLength = "4";
    public static String tranPinLength;
    /**
     * titleText and subtitle are salts for the TPIN hash in ChequeBookReqConfirm. They are
     * separate from the private value that setTitle stores.
     */
    public static String titleText;
    public static String subtitle;
    public static String passwordSalt;
    public static String saltKey;
    public static String hashKey;
    public static String pinSalt;
    public static String sessionSalt;
    public static String sessionId;
    public static String fileName;
    public static String forcePin;
    /**
     * Starts empty, not null. BeneficiaryTransfertype copies a non-empty value into its IFSC field
     * on resume and then sets it back to empty, so each pick is applied only once.
     */
    public static String optionText = "";
    public static String cacheKey;
    public static String phonePattern;
    public static String promptText;
    public static Calendar calendar;
    public static InputStream certStream;
    public static X509Certificate signingCertificate;
    public static int retryIndex;
    public static int loginStage;
    public static boolean activeFlag;
    public static boolean enabledFlag;
    public static boolean debugMode;
    public static boolean releaseMode;
    public static boolean otpRequired;
    public static boolean requestInFlight;
    public static boolean requestInProgress;
    public static boolean firstFlag;
    public static boolean thirdFlag;
    public static boolean fourthFlag;

    /** The AES key of the session, agreed in the INIT handshake. */
    private static String titleValue;

    /**
     * Stores into the private titleValue, which is independent of the public titleText field.
     * getTitle returns the last value set, or null before any call.
     */
    public static void setTitle(String value) {
        titleValue = value;
    }

    public static String getTitle() {
        return titleValue;
    }

    private static Object accountDataValue;

    /**
     * The name differs from its getter: the value stored here is what getAccountData returns.
     */
    public static void storeResponse(Object value) {
        accountDataValue = value;
    }

    public static Object getAccountData() {
        return accountDataValue;
    }

    private static Object authHolderValue;

    /**
     * Each Object slot in this class works the same way. The setter keeps the reference it is
     * given, the getter returns it (or null if it was never set), and callers cast it to the type
     * they expect.
     */
    public static void setAuthHolder(Object value) {
        authHolderValue = value;
    }

    public static Object getAuthHolder() {
        return authHolderValue;
    }

    private static Object cacheStoreValue;

    public static void setCacheStore(Object value) {
        cacheStoreValue = value;
    }

    public static Object getCacheStore() {
        return cacheStoreValue;
    }

    private static Object callbackRefValue;

    public static void setCallbackRef(Object value) {
        callbackRefValue = value;
    }

    public static Object getCallbackRef() {
        return callbackRefValue;
    }

    private static Object contextRefValue;

    public static void setContextRef(Object value) {
        contextRefValue = value;
    }

    public static Object getContextRef() {
        return contextRefValue;
    }

    private static Object dataSourceValue;

    public static void setDataSource(Object value) {
        dataSourceValue = value;
    }

    public static Object getDataSource() {
        return dataSourceValue;
    }

    private static Object fileBufferValue;

    public static void setFileBuffer(Object value) {
        fileBufferValue = value;
    }

    public static Object getFileBuffer() {
        return fileBufferValue;
    }

    private static Object hostRefValue;

    public static void setHostRef(Object value) {
        hostRefValue = value;
    }

    public static Object getHostRef() {
        return hostRefValue;
    }

    private static Object managerRefValue;

    public static void setManagerRef(Object value) {
        managerRefValue = value;
    }

    public static Object getManagerRef() {
        return managerRefValue;
    }

    private static Object outputRefValue;

    public static void setOutputRef(Object value) {
        outputRefValue = value;
    }

    public static Object getOutputRef() {
        return outputRefValue;
    }

    private static Object ownerRefValue;

    public static void setOwnerRef(Object value) {
        ownerRefValue = value;
    }

    public static Object getOwnerRef() {
        return ownerRefValue;
    }

    private static Object pendingHandleValue;

    public static void setPendingHandle(Object value) {
        pendingHandleValue = value;
    }

    public static Object getPendingHandle() {
        return pendingHandleValue;
    }

    private static Object pendingObserverValue;

    public static void setPendingObserver(Object value) {
        pendingObserverValue = value;
    }

    public static Object getPendingObserver() {
        return pendingObserverValue;
    }

    private static Object queueRefValue;

    public static void setQueueRef(Object value) {
        queueRefValue = value;
    }

    public static Object getQueueRef() {
        return queueRefValue;
    }

    /**
     * ChequeBookReq casts this slot to a JSONObject and reads its FRMAC array. Anything else
     * stored here makes that screen's onCreate fall into its load-failure alert.
     */
    private static Object requestRefValue;

    public static void setRequestRef(Object value) {
        requestRefValue = value;
    }

    public static Object getRequestRef() {
        return requestRefValue;
    }

    private static Object retryListenerValue;

    public static void setRetryListener(Object value) {
        retryListenerValue = value;
    }

    public static Object getRetryListener() {
        return retryListenerValue;
    }

    private static Object sessionTokenValue;

    public static void setSessionToken(Object value) {
        sessionTokenValue = value;
    }

    public static Object getSessionToken() {
        return sessionTokenValue;
    }

    private static Object sinkTargetValue;

    public static void setSinkTarget(Object value) {
        sinkTargetValue = value;
    }

    private static Object stateCacheValue;

    public static void setStateCache(Object value) {
        stateCacheValue = value;
    }

    public static Object getStateCache() {
        return stateCacheValue;
    }

    private static Object streamRefValue;

    public static void setStreamRef(Object value) {
        streamRefValue = value;
    }

    public static Object getStreamRef() {
        return streamRefValue;
    }

    private static Object targetRefValue;

    public static void setTargetRef(Object value) {
        targetRefValue = value;
    }

    public static Object getTargetRef() {
        return targetRefValue;
    }

    private static Object taskRefValue;

    public static void setTaskRef(Object value) {
        taskRefValue = value;
    }

    public static Object getTaskRef() {
        return taskRefValue;
    }

    private static Object tokenRefValue;

    public static void setTokenRef(Object value) {
        tokenRefValue = value;
    }

    public static Object getTokenRef() {
        return tokenRefValue;
    }

    private static Object valueStoreValue;

    public static void setValueStore(Object value) {
        valueStoreValue = value;
    }

    public static Object getValueStore() {
        return valueStoreValue;
    }

    private static Object viewRefValue;

    public static void setViewRef(Object value) {
        viewRefValue = value;
    }

    public static Object getViewRef() {
        return viewRefValue;
    }
}
