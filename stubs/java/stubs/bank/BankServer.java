/*
 * Stand-in for the bank's mobile banking server, which cannot be had here. It answers
 * POST servlet/NativeServlet01 as app.service.ServerClient speaks: INIT with the RSA handshake,
 * then AES-encrypted JSON both ways. Its state (customers, devices, accounts ...) is loaded from
 * stubs/data/bank.json and changed by the calls. OTPs are random and printed on the console, its
 * stand-in for the SMS.
 */
package stubs.bank;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class BankServer {

    static final String SESSION_EXPIRED = "Session Expiered Login Again";
    static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    final JSONObject state;
    final PrivateKey privateKey;
    final SecureRandom random = new SecureRandom();
    final HttpServer http;
    /** App AES key per device (DATANUM), agreed in INIT. */
    final Map<String, String> appKeys = new HashMap<>();
    /** Logged-in sessions: UNO to user id. */
    final Map<String, String> sessions = new HashMap<>();
    /** The random salt issued to each device for its next MPIN hash, and the customer it was for. */
    final Map<String, String> issuedSalts = new HashMap<>();
    final Map<String, String> issuedUsers = new HashMap<>();
    /** Customers whose identity a device has proven (OTP, card, account, branch PIN) for registering. */
    final Map<String, java.util.Set<String>> verified = new HashMap<>();
    /** The last OTP sent for each mobile number or user id, for tests to read. */
    public final Map<String, String> lastOtp = new HashMap<>();

    public BankServer(File dataDir, int port) throws Exception {
        state = (JSONObject) new JSONParser().parse(new FileReader(new File(dataDir, "bank.json")));
        byte[] der = Base64.decodeBase64(new String(Files.readAllBytes(new File(dataDir, "server-private.key").toPath())).trim());
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/servlet/NativeServlet01", this::handle);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        BankServer server = new BankServer(new File(args.length > 1 ? args[1] : "stubs/data"), port);
        server.start();
        System.out.println("Bank stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    void handle(HttpExchange exchange) {
        String answer;
        try {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            answer = answer(form).toJSONString();
        } catch (Exception e) {
            JSONObject error = new JSONObject();
            error.put("GLOBALERROR", "Bad request: " + e.getMessage());
            answer = error.toJSONString();
        }
        try {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("FRM_APP", "1");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Exception e) {
            exchange.close();
        }
    }

    synchronized JSONObject answer(Map<String, String> form) throws Exception {
        String device = form.get("DATANUM");
        if ("INIT".equals(form.get("METHOD_NAME"))) {
            return init(device, form.get("DATA"));
        }
        String key = appKeys.get(device);
        if (key == null) {
            return error(SESSION_EXPIRED);
        }
        JSONObject request = (JSONObject) new JSONParser().parse(aes(Cipher.DECRYPT_MODE, key, form.get("DATA")));
        JSONObject reply;
        try {
            reply = call((String) request.get("METHOD_NAME"), request);
        } catch (BankError e) {
            reply = error(e.getMessage());
        }
        JSONObject outer = new JSONObject();
        outer.put("DATA", aes(Cipher.ENCRYPT_MODE, key, reply.toJSONString()));
        return outer;
    }

    /** DATA is RSA(session key of 16 characters + device id); the answer carries a new app key under it. */
    JSONObject init(String device, String data) throws Exception {
        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.DECRYPT_MODE, privateKey);
        String plain = new String(rsa.doFinal(Base64.decodeBase64(data)), StandardCharsets.UTF_8);
        String session = plain.substring(0, 16);
        String appKey = randomText(16);
        appKeys.put(device, appKey);
        JSONObject reply = new JSONObject();
        reply.put("DATARESP", aes(Cipher.ENCRYPT_MODE, session, appKey));
        return reply;
    }

    JSONObject call(String method, JSONObject req) throws BankError {
        String device = (String) req.get("IMEI_NUMBER");
        String userId = (String) req.get("USER_ID");
        switch (method) {
            case "checkIMEI": {
                JSONObject reply = ok();
                reply.put("AVL", devices().containsKey(device) ? 1L : 0L);
                reply.put("PL", ((Number) state.get("mpinLength")).longValue());
                if (devices().containsKey(device)) {
                    reply.put("errorMessage", "This device is already registered. Do you want to register again?");
                }
                return reply;
            }
            case "getUserID":
                return userDetails(device, deviceCustomer(device));
            case "getSpecUserDetails": {
                JSONObject customer = customer(userId);
                return userDetails(device, customer != null && (customer == deviceCustomer(device) || verified(device, customer)) ? customer : null);
            }
            case "validateUser":
                return validateUser(req, device);
            case "getUserList":
                return userList(req, device);
            case "validateRegOTP": {
                String mobile = (String) req.get("MOBILE_NUMBER");
                String key = mobile != null && lastOtp.containsKey(mobile) ? mobile : userId;
                checkOtp(key, req);
                for (Object o : customers()) {
                    JSONObject c = (JSONObject) o;
                    if (c.get("mobile").equals(mobile) || c.get("userId").equals(key)) {
                        verify(device, c);
                    }
                }
                if (req.containsKey("SEC_QUEST_CODE") && customer(userId) != null) {
                    customer(userId).put("securityQuestion", req.get("SEC_QUEST_CODE"));
                    customer(userId).put("securityAnswer", req.get("SEC_QUEST_ANS"));
                }
                return ok();
            }
            case "regRegenerateOtp": {
                String mobile = (String) req.get("MOBILE_NUMBER");
                sendOtp(mobile != null && !mobile.isEmpty() ? mobile : userId);
                return ok();
            }
            case "getCustID": {
                JSONObject reply = ok();
                reply.put("userAvailable", accountHolders(req).isEmpty() ? "2" : "1");
                if (accountHolders(req).isEmpty()) {
                    reply.put("errorMessage", "The account or its last transaction does not match our records");
                }
                return reply;
            }
            case "getCustomerCode": {
                JSONArray list = new JSONArray();
                for (JSONObject c : accountHolders(req)) {
                    JSONObject row = new JSONObject();
                    row.put("CID", c.get("userId"));
                    row.put("CNAME", c.get("name"));
                    list.add(row);
                }
                JSONObject reply = ok();
                reply.put("CLIST", list);
                return reply;
            }
            case "validateCustomerCode": {
                JSONObject customer = customer(userId);
                if (customer == null) {
                    throw new BankError("Customer not found");
                }
                sendOtp(userId);
                JSONObject reply = ok();
                reply.put("SECQUEST", questions("Y"));
                return reply;
            }
            case "validateDebitCard":
                return validateDebitCard(req, device);
            case "validateAcNo": {
                JSONObject customer = customer(userId);
                if (customer == null || !accountHolders(req).contains(customer)) {
                    throw new BankError("The account or its last transaction does not match our records");
                }
                verify(device, customer);
                return withSalt(device, customer);
            }
            case "validateBranchPin": {
                JSONObject customer = issuedCustomer(device, userId);
                String salt = issuedSalts.get(device);
                if (!sha256Hex(customer.get("mpinHash") + salt).equals(req.get("HASHED_MPINPWD"))
                        || !sha256Hex(customer.get("tpinHash") + salt).equals(req.get("HASHED_TPINPWD"))) {
                    throw new BankError("Invalid MPIN or TPIN");
                }
                verify(device, customer);
                return ok();
            }
            case "VALIDATE_MPIN": {
                JSONObject customer = customer(userId);
                if (customer == null || !verified(device, customer) || !issuedSalts.containsKey(device)) {
                    throw new BankError("Registration not verified");
                }
                customer.put("passwordSalt", issuedSalts.remove(device));
                customer.put("mpinHash", req.get("HASHED_MPINPWD"));
                customer.put("tpinHash", req.get("HASHED_TPINPWD"));
                customer.put("status", "A");
                devices().put(device, userId);
                JSONObject reply = ok();
                reply.put("responseData", new JSONObject());
                return reply;
            }
            case "forgotPassword": {
                JSONObject customer = customer(userId);
                if (customer == null) {
                    throw new BankError("User Id not available");
                }
                sendOtp(userId);
                JSONObject reply = ok();
                reply.put("SECQUEST", questions(String.valueOf(customer.get("securityQuestion")).isEmpty() ? "N" : "Y"));
                return reply;
            }
            case "validateOTP":
                checkOtp(userId, req);
                return ok();
            case "validateSecQuestion": {
                JSONObject customer = customer(userId);
                if (customer == null || !customer.get("securityQuestion").equals(req.get("SEC_QUEST_CODE"))
                        || !String.valueOf(customer.get("securityAnswer")).equalsIgnoreCase((String) req.get("SEC_QUEST_ANS"))) {
                    throw new BankError("Security question or answer is wrong");
                }
                return ok();
            }
            case "updateSecQuestion": {
                JSONObject customer = loggedIn(req);
                customer.put("securityQuestion", req.get("SEC_QUEST_CODE"));
                customer.put("securityAnswer", req.get("SEC_QUEST_ANS"));
                return ok();
            }
            case "getSecQuestion": {
                loggedIn(req);
                JSONObject reply = ok();
                reply.put("SECQUEST", questions("Y"));
                return reply;
            }
            case "mpinChange":
                return mpinChange(loggedIn(req), req, device);
            case "getScrollAccounts": {
                JSONObject customer = loggedIn(req);
                JSONObject reply = ok();
                reply.put("ACCOUNTDTL", accountSummary(customer));
                return reply;
            }
            case "doLogout":
                // the app clears its session number before it logs out: the user's sessions end
                if (userId == null || !userId.equals(devices().get(device))) {
                    throw new BankError(SESSION_EXPIRED);
                }
                sessions.values().removeIf(userId::equals);
                return ok();
            default:
                throw new BankError("Service not available");
        }
    }

    JSONObject userDetails(String device, JSONObject customer) {
        JSONObject reply = withSalt(device, customer);
        if (customer == null) {
            reply.put("userAvailable", "0");
            return reply;
        }
        reply.put("userAvailable", "1");
        reply.put("USER_ID", customer.get("userId"));
        reply.put("USER_NAME", customer.get("name"));
        reply.put("PASSWORD_SALT", customer.get("passwordSalt"));
        reply.put("FORCEPIN", customer.get("forcePin"));
        return reply;
    }

    /** Issues the random salt that the device hashes its next MPIN with, for the customer given. */
    JSONObject withSalt(String device, JSONObject customer) {
        String salt = randomText(10);
        issuedSalts.put(device, salt);
        if (customer != null) {
            issuedUsers.put(device, (String) customer.get("userId"));
        }
        JSONObject reply = ok();
        reply.put("RANDOM_SALT", salt);
        return reply;
    }

    JSONObject issuedCustomer(String device, String userId) throws BankError {
        String issued = issuedUsers.get(device);
        if (issued == null || !issuedSalts.containsKey(device) || (userId != null && !userId.isEmpty() && !userId.equals(issued))) {
            throw new BankError("User Id not available");
        }
        return customer(issued);
    }

    JSONObject validateUser(JSONObject req, String device) throws BankError {
        JSONObject customer = issuedCustomer(device, null);
        // the salt stays for the session: the app hashes its TPIN with it too
        String salt = issuedSalts.get(device);
        if (!sha256Hex(customer.get("mpinHash") + salt).equals(req.get("HASHED_MPINPWD"))) {
            throw new BankError("Invalid MPIN");
        }
        devices().put(device, customer.get("userId"));
        String uno = randomText(20);
        sessions.put(uno, (String) customer.get("userId"));
        JSONObject data = new JSONObject();
        data.put("UNO", uno);
        JSONObject quest = questions("Y");
        quest.put("CUST_QUES_REQD", String.valueOf(customer.get("securityQuestion")).isEmpty() ? "Y" : "N");
        data.put("SECQUEST", quest);
        JSONObject user = new JSONObject();
        user.put("customerName", customer.get("name"));
        user.put("LOGIN_DATETIME", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        data.put("USERDATA", user);
        JSONArray alerts = (JSONArray) customer.get("alerts");
        JSONObject alert = new JSONObject();
        alert.put("ALERT_COUNT", String.valueOf(alerts.size()));
        alert.put("SEQ_NUM", alerts.isEmpty() ? "0" : ((JSONObject) alerts.get(alerts.size() - 1)).get("SEQ_NUM"));
        data.put("ALERTDATA", alert);
        data.put("ACCOUNTDTL", accountSummary(customer));
        data.put("SERVICES", new JSONObject());
        JSONObject reply = ok();
        reply.put("responseData", data);
        return reply;
    }

    JSONObject validateDebitCard(JSONObject req, String device) throws BankError {
        for (Object o : customers()) {
            JSONObject c = (JSONObject) o;
            for (Object a : (JSONArray) c.get("accounts")) {
                JSONObject account = (JSONObject) a;
                JSONObject card = (JSONObject) account.get("card");
                if (card != null && account.get("ACNT_NUMBER").equals(req.get("ACCOUNT_NUMBER")) && card.get("number").equals(req.get("DEBITCARD_NUM"))) {
                    if (!card.get("expiry").equals(req.get("EXPIRY")) || !card.get("pinHash").equals(sha256Hex(String.valueOf(req.get("DEBITCARD_PIN"))))) {
                        throw new BankError("Invalid card details");
                    }
                    verify(device, c);
                    return withSalt(device, c);
                }
            }
        }
        throw new BankError("Invalid card details");
    }

    JSONObject mpinChange(JSONObject customer, JSONObject req, String device) throws BankError {
        String salt = issuedSalts.get(device);
        if (salt == null || !sha256Hex(customer.get("mpinHash") + salt).equals(req.get("CMPIN"))
                || !sha256Hex(customer.get("tpinHash") + salt).equals(req.get("CTPIN"))) {
            throw new BankError("Invalid current MPIN or TPIN");
        }
        // the menu's change (SERVICE_CODE) salts the new PINs as before; the forced change with the new salt
        if (req.get("SERVICE_CODE") == null) {
            customer.put("passwordSalt", salt);
        }
        customer.put("mpinHash", req.get("NMPIN"));
        customer.put("tpinHash", req.get("NTPIN"));
        customer.put("forcePin", "N");
        return ok();
    }

    /** The holders of ACCOUNT_NUMBER whose last transaction of TRAN_TYPE (DB/CR) had TRAN_AMOUNT. */
    java.util.List<JSONObject> accountHolders(JSONObject req) {
        java.util.List<JSONObject> holders = new java.util.ArrayList<>();
        for (Object o : customers()) {
            JSONObject c = (JSONObject) o;
            for (Object a : (JSONArray) c.get("accounts")) {
                JSONObject account = (JSONObject) a;
                if (!account.get("ACNT_NUMBER").equals(req.get("ACCOUNT_NUMBER"))) {
                    continue;
                }
                if (req.get("TRAN_TYPE") == null) {
                    holders.add(c);
                    continue;
                }
                JSONArray txns = (JSONArray) account.get("transactions");
                for (int i = txns.size() - 1; i >= 0; i--) {
                    JSONObject t = (JSONObject) txns.get(i);
                    if (t.get("type").equals(req.get("TRAN_TYPE"))) {
                        try {
                            if (Double.parseDouble((String) req.get("TRAN_AMOUNT")) == ((Number) t.get("amount")).doubleValue()) {
                                holders.add(c);
                            }
                        } catch (RuntimeException e) {
                            // not a number: no match
                        }
                        break;
                    }
                }
            }
        }
        return holders;
    }

    void checkOtp(String key, JSONObject req) throws BankError {
        if (key == null || !String.valueOf(req.get("OTP")).equals(lastOtp.get(key))) {
            throw new BankError("Invalid OTP");
        }
        lastOtp.remove(key);
    }

    void verify(String device, JSONObject customer) {
        verified.computeIfAbsent(device, d -> new java.util.HashSet<>()).add((String) customer.get("userId"));
    }

    boolean verified(String device, JSONObject customer) {
        return verified.getOrDefault(device, java.util.Collections.emptySet()).contains(customer.get("userId"));
    }

    JSONObject questions(String required) {
        JSONObject quest = new JSONObject();
        quest.put("SEC_QUES_REQD", required);
        quest.put("SEC_QUES_ARR", questionList());
        return quest;
    }

    JSONObject userList(JSONObject req, String device) throws BankError {
        String mobile = (String) req.get("MOBILE_NUMBER");
        JSONArray list = new JSONArray();
        for (Object o : customers()) {
            JSONObject c = (JSONObject) o;
            if (c.get("mobile").equals(mobile)) {
                JSONObject row = new JSONObject();
                row.put("CID", c.get("userId"));
                row.put("CNAME", c.get("name"));
                row.put("STATUS", c.get("status"));
                list.add(row);
            }
        }
        JSONObject reply = ok();
        if (list.isEmpty()) {
            reply.put("errorMessage", "No customer is registered with this mobile number. Do you want to register with your account number?");
            return reply;
        }
        if ("1".equals(req.get("OTP_REQD"))) {
            sendOtp(mobile);
        }
        reply.put("ULIST", list);
        return reply;
    }

    void sendOtp(String to) {
        String otp = String.format("%06d", random.nextInt(1000000));
        lastOtp.put(to, otp);
        System.out.println("[SMS to " + to + "] Your OTP is " + otp);
    }

    JSONObject loggedIn(JSONObject req) throws BankError {
        String userId = sessions.get(req.get("UNO"));
        if (userId == null || !userId.equals(req.get("USER_ID"))) {
            throw new BankError(SESSION_EXPIRED);
        }
        return customer(userId);
    }

    JSONArray accountSummary(JSONObject customer) {
        JSONArray list = new JSONArray();
        for (Object o : (JSONArray) customer.get("accounts")) {
            JSONObject a = (JSONObject) o;
            JSONObject row = new JSONObject();
            row.put("ACNT_NUMBER", a.get("ACNT_NUMBER"));
            row.put("ACNT_TYPE", a.get("ACNT_TYPE"));
            row.put("AVL_BAL", String.format("%.2f", ((Number) a.get("AVL_BAL")).doubleValue()));
            row.put("ACC_BAL", String.format("%.2f", ((Number) a.get("ACC_BAL")).doubleValue()));
            list.add(row);
        }
        return list;
    }

    String questionList() {
        StringBuilder sb = new StringBuilder();
        for (Object o : (JSONArray) state.get("securityQuestions")) {
            JSONObject q = (JSONObject) o;
            sb.append(sb.length() > 0 ? "~" : "").append(q.get("code")).append('|').append(q.get("text"));
        }
        return sb.toString();
    }

    JSONObject customer(String userId) {
        for (Object o : customers()) {
            if (((JSONObject) o).get("userId").equals(userId)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    JSONObject deviceCustomer(String device) {
        Object userId = devices().get(device);
        return userId == null ? null : customer((String) userId);
    }

    /** Whether the customer has a session open. */
    public synchronized boolean loggedIn(String userId) {
        return sessions.containsValue(userId);
    }

    /** The customer a device is registered to, or null. */
    public synchronized String registeredUser(String device) {
        return (String) devices().get(device);
    }

    JSONObject devices() {
        return (JSONObject) state.get("devices");
    }

    JSONArray customers() {
        return (JSONArray) state.get("customers");
    }

    static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("responseCode", "S");
        return reply;
    }

    static JSONObject error(String message) {
        JSONObject reply = new JSONObject();
        reply.put("responseCode", "F");
        reply.put("errorMessage", message);
        return reply;
    }

    String randomText(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    static String aes(int mode, String key, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        if (mode == Cipher.ENCRYPT_MODE) {
            return new String(Base64.encodeBase64(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        }
        return new String(cipher.doFinal(Base64.decodeBase64(text)), StandardCharsets.UTF_8);
    }

    static String sha256Hex(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> parseForm(InputStream in) throws Exception {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        Map<String, String> form = new HashMap<>();
        for (String pair : buf.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    /** A refusal that the app shows as the errorMessage. */
    static class BankError extends Exception {
        BankError(String message) {
            super(message);
        }
    }
}
