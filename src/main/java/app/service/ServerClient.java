/*
 * Sends one request to the server's NativeServlet01 endpoint over a shared Apache HttpClient and
 * leaves the outcome in instance fields. message holds an error text and is empty on success,
 * while responseData holds the response body. Callers set a method name, call sendRequest with a
 * ParamMap, then read getMessage, validateMessage or getXmlValue. For every method but INIT, the
 * parameters and AppConfig identity values go out as one AES-encrypted JSON payload, and a DATA
 * response is decrypted with the same key. Exceptions during the exchange are caught and mapped to
 * a user-facing message.
 */
package app.service;

import java.io.InputStream;
import java.io.StringReader;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import app.common.Constants;
import app.request.ParamMap;
import app.session.AppConfig;
import app.util.StringUtils;

public class ServerClient {

	/**
	 * Built lazily on the first request and shared by all instances under the ServerClient class
	 * lock. It is shut down and cleared after a peer-verification failure, so the next request
	 * rebuilds it.
	 */
	public static HttpClient httpClient;
	/**
	 * DecimalFormat uses the grouping interval nearest the decimal point, so 1234567.5 formats as
	 * 1,234,567.50.
	 */
	public static final NumberFormat amountFormat = new DecimalFormat(
			"####,##,##0.00");
	public static String responseText = "";
	public static ServerClient instance = null;
	public int retryCount = 0;
	String requestLog = null;
	String requestUrl = null;
	private String methodName, message, responseData, sessionToken, requestId;
	private Document xmlDocument;
	private String userId;
	private String appUrl;
	HttpResponse response;
	HttpEntity responseEntity;
	HttpPost post;
	HttpParams params;
	UrlEncodedFormEntity formEntity;
	Header[] headers;

	public ServerClient() {
		resetFields();
	}

	/**
	 * Base64-decodes text and then decrypts it with AES/ECB/PKCS5 under secretKey, decoding the
	 * result with the platform default charset. AES accepts 16, 24 or 32-byte keys. A bad key, bad
	 * padding or null text gives null.
	 */
	public static String decryptAes(byte[] secretKey, String text) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
			cipher.init(cipher.DECRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
			return new String(cipher.doFinal(Base64.decodeBase64(text.getBytes())));
		} catch (Exception e) {
			return null;
		}
	}
	public String getMessage() {
		return message;
	}

	/**
	 * Parses responseData as XML once and caches the DOM in xmlDocument until resetFields clears
	 * it. It returns the text of the first element named name beneath the root's first child. For
	 * "<r><b><error>Bad</error></b></r>" and name "error" it returns "Bad". Whitespace before that
	 * child makes it a text node, and the failed cast then yields Constants.DEFAULT_VALUE, as does
	 * every missing node or error.
	 */
	public String getXmlValue(String name) {
		try {
			String xml = getResponseData();
			if (xml == null) {
				return Constants.DEFAULT_VALUE;
			}
			if (xmlDocument == null && xml != null) {
				DocumentBuilderFactory dbf = DocumentBuilderFactory
						.newInstance();
				try {
					// With DOCTYPE declarations refused and entity references left unexpanded, a
					// response's DTD and entities are not processed. A parser lacking the feature
					// simply skips this setting.
					dbf.setFeature(
							"http://apache.org/xml/features/disallow-doctype-decl",
							true);
				} catch (ParserConfigurationException e) {
					// parser does not support this feature
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = null;
				try {
					db = dbf.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
				}
				InputSource is = new InputSource();
				is.setCharacterStream(new StringReader(getResponseData()));
				xmlDocument = db.parse(is);
				xmlDocument.getDocumentElement().normalize();
			}
			NodeList childNodes = xmlDocument.getDocumentElement()
					.getChildNodes();

			if (childNodes == null || childNodes.getLength() == 0) {
				return Constants.DEFAULT_VALUE;
			}
			NodeList nodeList = ((Element) childNodes.item(0))
					.getElementsByTagName(name);
			if (nodeList == null || nodeList.getLength() == 0) {
				return Constants.DEFAULT_VALUE;
			}
			if (nodeList.item(0).getChildNodes().item(0) == null) {
				return Constants.DEFAULT_VALUE;
			}
			return nodeList.item(0).getChildNodes().item(0).getNodeValue();
		} catch (Exception e) {
			return Constants.DEFAULT_VALUE;
		}
	}

	/**
	 * Encrypts the platform-charset bytes of input with AES/ECB/PKCS5 and returns the result as
	 * Base64. It returns null on failure, which sendRequest turns into an IllegalStateException
	 * that its own handler catches.
	 */
	public String encryptAes(String input, byte[] secretKey) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(cipher.ENCRYPT_MODE, new SecretKeySpec(secretKey, "AES"));
			return new String(Base64.encodeBase64(cipher.doFinal(input
					.getBytes())));
		} catch (Exception e) {
			return null;
		}
	}
	/**
	 * Builds the form body, posts it, then sorts the reply. GLOBALERROR sets message directly.
	 * DATARESP, or a responseCode of "S" in the plain or decrypted body, counts as success and
	 * stores the body in responseData. Anything else becomes an error message. Nothing is
	 * returned.
	 */
	public void sendRequest(ParamMap request) {
		try {
			UrlEncodedFormEntity entity = null;
			AppConfig.calendar = Calendar.getInstance();
			requestLog = "";
			// A null method name also takes this branch, so only INIT, in any case, is sent as
			// plain form fields.
			if (getMethodName() == null || !getMethodName().equalsIgnoreCase("INIT")) {
				// These AppConfig values go into the caller's map on every non-INIT request and
				// overwrite any same-named keys already there.
				request.putValue("USER_ID", AppConfig.groupName);
				request.putValue("UNO", AppConfig.messageText);
				request.putValue("IMEI_NUMBER", AppConfig.hostName);
				request.putValue("MOBILE_NUMBER", AppConfig.sourceUrl);
				request.putValue("MOBILE_PIN", AppConfig.mirrorUrl);
				request.putValue("FRM_OS", AppConfig.platformName);
				request.putValue("BUILD_VERSION", AppConfig.versionTag);
				request.putValue("METHOD_NAME", getMethodName());

				Iterator itr = request.keys().iterator();
				org.json.simple.JSONObject actualParams = new org.json.simple.JSONObject();
				while (itr.hasNext()) {
					String key = (String) itr.next();
					String value = request.getValue(key);
					actualParams.put(key, value);
				}
				// all parameters are sent as one encrypted JSON payload
				String data = String.valueOf(new JSONObject(actualParams));
				// The bytes of AppConfig.getTitle() in the platform charset form the AES key for
				// both this request and any encrypted reply.
				byte[] secretKey = AppConfig.getTitle().getBytes();
				data = encryptAes(data, secretKey);
				if (data == null) {
					throw new IllegalStateException("Request encryption failed");
				}
				List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
				// Only DATANUM and the Base64 ciphertext travel as clear form fields, and the same
				// hostName value is also inside the payload as IMEI_NUMBER.
				formparams.add(new BasicNameValuePair("DATANUM",
						AppConfig.hostName));
				formparams.add(new BasicNameValuePair("DATA", data));
				entity = new UrlEncodedFormEntity(formparams, "UTF-8");
			}else{
				request.putValue("METHOD_NAME", getMethodName());
				request.putValue("DATANUM", AppConfig.hostName);
				String value;
				List<BasicNameValuePair> formparams = new ArrayList<BasicNameValuePair>();
				Iterator itr = request.keys().iterator();
				while (itr.hasNext()) {
					String key = (String) itr.next();
					value = request.getValue(key);
					// Each INIT entry becomes its own form field, and requestLog gathers them in
					// map iteration order, such as "|A=1|B=2" for keys A and B.
					requestLog = requestLog + "|" + key + "=" + value;
					formparams.add(new BasicNameValuePair(key, value));
				}
				entity = new UrlEncodedFormEntity(formparams, "UTF-8");
			}
			formEntity = entity;

			// Appending the current epoch milliseconds as ts makes each URL distinct. The path is
			// joined directly, so primaryUrl needs its trailing slash.
			requestUrl = AppConfig.primaryUrl
					+ "servlet/NativeServlet01?ts="
					+ System.currentTimeMillis();
			post = new HttpPost(requestUrl);
			post.setEntity(formEntity);
			HttpClient client;
			// Only one thread can build the shared client. The reference is copied into client so
			// this request keeps using it even if another thread clears httpClient after an SSL
			// failure.
			synchronized (ServerClient.class) {
			if (httpClient == null) {
				// webMode builds a client with HTTP and HTTPS schemes and a trust store loaded
				// from AppConfig.certStream, using AppConfig.secretKey as its password. Otherwise
				// a plain client is built with only the two timeouts.
				if (AppConfig.webMode) {
					params = new BasicHttpParams();
					HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
					HttpProtocolParams.setContentCharset(params, "ISO-8859-1");
					// With Expect: 100-continue the server can refuse a request before the form
					// body is sent.
					HttpProtocolParams.setUseExpectContinue(params, true);
					HttpConnectionParams.setSoTimeout(params, AppConfig.readTimeout);
					HttpConnectionParams.setConnectionTimeout(params, AppConfig.connectTimeout);
					SchemeRegistry schemeRegistry = new SchemeRegistry();
					KeyStore localTrustStore = KeyStore.getInstance(KeyStore
							.getDefaultType());
					InputStream in = AppConfig.certStream;
					localTrustStore.load(in, AppConfig.secretKey
							.toCharArray());
					schemeRegistry.register(new Scheme("http",
							PlainSocketFactory.getSocketFactory(), 80));
					if (AppConfig.signingCertificate == null) {
						AppConfig.signingCertificate = null;
					}
					// Adds the certificate last stored by CnHostnameVerifier as a trusted entry
					// under the alias myServer, alongside whatever the loaded store holds.
					localTrustStore.setCertificateEntry(
							"myServer", AppConfig.signingCertificate);
					schemeRegistry.register(new Scheme("https",
							new TlsSocketFactory(localTrustStore), 443));
					ClientConnectionManager cm = new ThreadSafeClientConnManager(
							params, schemeRegistry);
					httpClient = new DefaultHttpClient(cm, params);
				} else {
					HttpParams params = new BasicHttpParams();
					HttpConnectionParams.setConnectionTimeout(params,
							AppConfig.connectTimeout);
					HttpConnectionParams.setSoTimeout(params,
							AppConfig.readTimeout);
					httpClient = new DefaultHttpClient(params);
				}
			}
			client = httpClient;
			}
			response = null;
			responseEntity = null;
			// Holding the client's lock while executing and reading headers lets only one request
			// use the shared client at a time.
			synchronized (client) {
				response = client.execute(post);
				try {
					headers = null;
					// AppConfig.debugMode stays as it is only when exactly one FRM_APP header
					// exists and its value is "1" in any case, or null. Any other count or value
					// clears it, and errors while reading the header are ignored.
					headers = response.getHeaders("FRM_APP");
					if (headers.length == 1) {
						String value = (headers[0].getValue());
						if (value != null) {
							if (!value.equalsIgnoreCase("1")) {
								AppConfig.debugMode = false;
							}
						}
					} else {
						AppConfig.debugMode = false;
					}
				} catch (Exception e) {
				}
				responseEntity = response.getEntity();
			}
			if (responseEntity != null) {
				try {
					// The body must be a JSON object. A non-JSON body raises ParseException and is
					// handled below.
					String content = EntityUtils.toString(responseEntity);

					org.json.simple.parser.JSONParser parser1 = new org.json.simple.parser.JSONParser();
					org.json.simple.JSONObject responseMap2 = (org.json.simple.JSONObject) parser1
							.parse(content);

					if (responseMap2.containsKey("GLOBALERROR")) {
						String cvalue = responseMap2.get("GLOBALERROR")
								.toString();
						setMessage(cvalue);
						return;
					} else {
						// The code defaults to "F". {"DATARESP":...} gives "S" directly,
						// {"responseCode":"S"} gives "S", and a body with DATA uses the
						// responseCode found after decryption.
						String cvalue = "F";
						if (responseMap2.containsKey("DATARESP")) {
							cvalue = "S";
						}else{
							if(responseMap2.containsKey("DATA")){
								// encrypted response: the decrypted map replaces the outer one
								String responseStr = decryptAes(AppConfig.getTitle().getBytes(), String.valueOf(responseMap2.get("DATA")));
								org.json.simple.parser.JSONParser parser = new org.json.simple.parser.JSONParser();
								responseMap2 = (org.json.simple.JSONObject) parser
										.parse(responseStr);
								if (responseMap2.containsKey("responseCode")) {
									cvalue = (String) responseMap2.get("responseCode");
								}
								// content is replaced too, so a successful encrypted reply stores
								// the decrypted JSON text in responseData.
								content = responseStr;
							}else if (responseMap2 != null
									&& responseMap2.containsKey("responseCode")) {
								cvalue = (String) responseMap2.get("responseCode");
							}
						}

						if (cvalue.equalsIgnoreCase("S")) {
							setMessage("");
							setResponseData(content);
						} else {
							// The error text is errorMessage with "{0}" replaced by ERROR_VALUE.
							// "Limit {0} exceeded" with ERROR_VALUE "500" becomes "Limit 500
							// exceeded".
							String errMessage = "";
							if (responseMap2.containsKey("errorMessage")) {
								errMessage = (String) responseMap2
										.get("errorMessage");
							}
							if (responseMap2.containsKey("ERROR_VALUE")) {
								String error_value = (String) responseMap2
										.get("ERROR_VALUE");
								errMessage = errMessage.replace("{0}",
										error_value);
							}

							// These two server texts are matched trimmed and ignoring case. Both
							// clear the AppConfig identity values that later requests would carry,
							// and they differ only in the enabledFlag they set. The first is also
							// replaced with its display wording.
							if (errMessage != null
									&& errMessage
											.trim()
											.equalsIgnoreCase(
													"Session Expiered Login Again")) {
								errMessage = "Session Expired Login Again";
								AppConfig.enabledFlag = false;
								AppConfig.groupName = null;
								AppConfig.messageText = null;
								AppConfig.hostName = null;
								AppConfig.sourceUrl = null;
								AppConfig.mirrorUrl = null;
							}else if (errMessage != null
									&& errMessage
											.trim()
											.equalsIgnoreCase(
													"Maximum number of attempts exceeded, User ID will be locked")) {
								errMessage = "Maximum number of attempts exceeded, User ID will be locked";
								AppConfig.enabledFlag = true;
								AppConfig.groupName = null;
								AppConfig.messageText = null;
								AppConfig.hostName = null;
								AppConfig.sourceUrl = null;
								AppConfig.mirrorUrl = null;
							}
							// When APP_URL and UPD_FLG both arrive, APP_URL becomes the message
							// and is stored with setAppUrl, and UPD_FLG is stored with setUserId.
							// Otherwise an empty error text is replaced with a generic timeout
							// text.
							if (responseMap2.containsKey("APP_URL") && responseMap2.containsKey("UPD_FLG")) {
								errMessage = responseMap2.get("APP_URL").toString();
								setAppUrl(responseMap2.get("APP_URL").toString());
								setUserId(responseMap2.get("UPD_FLG").toString());
							} else if(errMessage==null || errMessage.trim().length()==0){
								errMessage = "Request timed out, Please try after some time.";
							}

							setMessage(errMessage);

						}
					}
				} catch (org.json.simple.parser.ParseException pe) {
					// For a non-JSON body, the three listed method names get a hint to check the
					// statement before retrying, and every other method gets a timeout text.
					AppConfig.debugMode = false;
					String errMessage = null;
					if (!getMethodName().equalsIgnoreCase("validateService") && !getMethodName()
.equalsIgnoreCase("validateRechargeService") && !getMethodName()
.equalsIgnoreCase("billdeskBBPSInstaPay")) {
						errMessage = "Request Timeout.Please try after some time";
					} else {
						errMessage = "Please verify the mini statement, before repeating this transaction";
					}
					setMessage(errMessage);
				}
			} else {
				// With no response entity the same choice is made, but only the two validate
				// method names get the statement hint.
				AppConfig.debugMode = false;
				String errMessage = null;
				if (!getMethodName().equalsIgnoreCase("validateService") && !getMethodName()
.equalsIgnoreCase("validateRechargeService")) {
					errMessage = "Request Timeout.Please try after some time";
				} else {
					errMessage = "Please verify the mini statement, before repeating this transaction";
				}
				setMessage(errMessage);
			}
		} catch(SSLPeerUnverifiedException e) {
			// After a peer-verification failure the shared client is shut down and dropped, so the
			// next request builds it again with a fresh trust store.
			synchronized (ServerClient.class) {
			if(httpClient!=null){
				httpClient.getConnectionManager().shutdown();
				httpClient = null;
			}
			}
			retryCount = 0;
			AppConfig.debugMode = false;
			String message = e.getLocalizedMessage();
			// A certificate-path failure, or an "Unacceptable certificate" failure during INIT,
			// sets AppConfig.activeFlag and asks for a newer app. Other failures get the usual
			// timeout or statement text.
			if ((message != null && message
					.contains("CertPathValidatorException"))
					|| (message != null && message.contains("Unacceptable certificate") && getMethodName()
							.equalsIgnoreCase("INIT"))){
				AppConfig.activeFlag=true;
				String errMessage = "Please download latest app from playStore";
				setMessage(errMessage);
			}else{
				message = null;
				if (!getMethodName().equalsIgnoreCase("validateService") && !getMethodName()
.equalsIgnoreCase("validateRechargeService")) {
					message = "Request Timeout.Please try after some time";
				} else {
					message = "Please verify the mini statement, before repeating this transaction";
				}
				setMessage(message);
			}
		}
		catch (Exception e1) {
			// Makes the same message choice as the SSL case but leaves the shared client in place.
			AppConfig.debugMode = false;
			String message = e1.getLocalizedMessage();
			if ((message != null && message
					.contains("CertPathValidatorException"))
					|| (message != null && message.contains("Unacceptable certificate") && getMethodName()
							.equalsIgnoreCase("INIT"))) {
				AppConfig.activeFlag=true;
				String errMessage = "Please download latest app from playStore";
				setMessage(errMessage);
			}else{
				message = null;
				if (!getMethodName().equalsIgnoreCase("validateService") && !getMethodName()
.equalsIgnoreCase("validateRechargeService")) {
					message = "Request Timeout.Please try after some time";
				} else {
					message = "Please verify the mini statement, before repeating this transaction";
				}
				setMessage(message);
			}
		}
	}

	public String getMethodName() {
		return methodName;
	}

	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	public String getResponseData() {
		return responseData;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getUserId() {
		return userId;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public void setResponseData(String responseData) {
		this.responseData = responseData;
	}

	/**
	 * Returns true when there is an error to show. An empty message is first filled from the
	 * response's error element via getXmlValue, and emptiness is judged by StringUtils.isEmpty
	 * both times.
	 */
	public boolean validateMessage() {
		if (StringUtils.isEmpty(getMessage())) {
			setMessage(getXmlValue("error"));
		}
		if (StringUtils.isEmpty(getMessage())) {
			return false;
		}
		return true;
	}

	/**
	 * Resets per-request state so one instance can be reused. Nulling xmlDocument makes
	 * getXmlValue parse the next response, while userId and appUrl are kept.
	 */
	public void resetFields() {
		methodName = Constants.DEFAULT_VALUE;
		sessionToken = Constants.DEFAULT_VALUE;
		requestId = Constants.DEFAULT_VALUE;
		responseData = Constants.DEFAULT_VALUE;
		message = Constants.DEFAULT_VALUE;
		xmlDocument = null;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
