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
    static final SimpleDateFormat DAY = new SimpleDateFormat("dd-MM-yyyy");
    static final int MAX_STATEMENT = 100;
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
        http.createContext("/", this::page);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8787;
        BankServer server = new BankServer(new File(args.length > 1 ? args[1] : "stubs/data"), port);
        server.start();
        System.out.println("Bank stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }

    public void start() {
        http.start();
        website = "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** The address of the bank's web pages, which the offers link to. */
    String website = "";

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

    /** The bank's web pages (FAQ, products, offers) that the app shows in its WebViews. */
    void page(HttpExchange exchange) throws java.io.IOException {
        Object page = ((JSONObject) state.get("pages")).get(exchange.getRequestURI().getPath().substring(1));
        byte[] body = String.valueOf(page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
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
                return ok("CLIST", list);
            }
            case "validateCustomerCode": {
                JSONObject customer = customer(userId);
                if (customer == null) {
                    throw new BankError("Customer not found");
                }
                sendOtp(userId);
                return ok("SECQUEST", questions("Y"));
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
                return ok("responseData", new JSONObject());
            }
            case "forgotPassword": {
                JSONObject customer = customer(userId);
                if (customer == null) {
                    throw new BankError("User Id not available");
                }
                sendOtp(userId);
                return ok("SECQUEST", questions(String.valueOf(customer.get("securityQuestion")).isEmpty() ? "N" : "Y"));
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
                return ok("SECQUEST", questions("Y"));
            }
            case "mpinChange":
                return mpinChange(loggedIn(req), req, device);
            case "getScrollAccounts": {
                JSONObject customer = loggedIn(req);
                return ok("ACCOUNTDTL", accountSummary(customer));
            }
            case "doLogout":
                // the app clears its session number before it logs out: the user's sessions end
                if (userId == null || !userId.equals(devices().get(device))) {
                    throw new BankError(SESSION_EXPIRED);
                }
                sessions.values().removeIf(userId::equals);
                return ok();
            case "getAccountSummary":
                return accountSummaryReply(loggedIn(req));
            case "syncAccounts": {
                JSONObject reply = accountSummaryReply(loggedIn(req));
                reply.put("MESSAGE", "Your accounts are up to date");
                return reply;
            }
            case "getTranDetails":
            case "getPPFTranDetails": {
                JSONArray txns = (JSONArray) account(loggedIn(req), req.get("ACNT_NUMBER")).get("transactions");
                JSONArray list = new JSONArray();
                for (int i = txns.size() - 1; i >= 0 && list.size() < 5; i--) {
                    JSONObject t = (JSONObject) txns.get(i);
                    JSONObject row = new JSONObject();
                    row.put("TRAN_DATE", t.get("date"));
                    row.put("TRAN_NARR", t.get("remarks"));
                    row.put("TRAN_AMOUNT", String.format("%.2f", ((Number) t.get("amount")).doubleValue()));
                    row.put("TRAN_TYPE", "DB".equals(t.get("type")) ? "Db" : "Cr");
                    list.add(row);
                }
                return ok("TRAN_DETAILS", list);
            }
            case "getDepositDetails": {
                JSONArray list = new JSONArray();
                double total = 0;
                for (Object o : (JSONArray) account(loggedIn(req), req.get("ACNT_NUMBER")).get("transactions")) {
                    JSONObject t = (JSONObject) o;
                    total += "CR".equals(t.get("type")) ? ((Number) t.get("amount")).doubleValue() : -((Number) t.get("amount")).doubleValue();
                    JSONObject row = new JSONObject();
                    row.put("INST_DATE", t.get("date"));
                    row.put("INST_AMOUNT", String.format("%.2f", ((Number) t.get("amount")).doubleValue()));
                    row.put("TOTAL_AMOUNT", String.format("%.2f", total));
                    list.add(row);
                }
                return ok("DEP_DETAILS", list);
            }
            case "getLoanDetails": {
                JSONObject loan = (JSONObject) account(loggedIn(req), req.get("ACNT_NUMBER")).get("loan");
                if (loan == null) {
                    throw new BankError("Not a loan account");
                }
                JSONArray list = new JSONArray();
                java.util.Calendar due = calendar((String) loan.get("dueDate"));
                for (int i = 0; i < 6; i++) {
                    JSONObject row = new JSONObject();
                    row.put("REPAY_DATE", DAY.format(due.getTime()));
                    row.put("REPAY_AMOUNT", String.format("%.2f", ((Number) loan.get("dueAmount")).doubleValue()));
                    row.put("FREQUENCY", loan.get("frequency"));
                    list.add(row);
                    due.add(java.util.Calendar.MONTH, 1);
                }
                return ok("LOAN_DETAILS", list);
            }
            case "getAcntStmtList": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    JSONObject row = new JSONObject();
                    row.put("ACNO", a.get("ACNT_NUMBER") + "|" + a.get("AC_TYPE"));
                    row.put("ACNAME", a.get("ACNT_NUMBER") + " - " + a.get("PROD_TYPE"));
                    list.add(row);
                }
                return ok("CR_ACNTS", list);
            }
            case "getTranCount": {
                int count = statement(loggedIn(req), req).size();
                JSONObject reply = ok();
                if (count == 0) {
                    reply.put("ERROR_VALUE", "0");
                    reply.put("errorMessage", "There are {0} transactions in this period. Do you want to view the statement?");
                } else if (count > MAX_STATEMENT) {
                    reply.put("ERROR_VALUE", String.valueOf(MAX_STATEMENT));
                    reply.put("errorMessage", "The period has more than {0} transactions. Choose a shorter period or have the statement e-mailed");
                }
                return reply;
            }
            case "getAcActivity": {
                return ok("TDTLS", statement(loggedIn(req), req));
            }
            case "getAcActivityDownload":
                return statementDownload(loggedIn(req), req);
            case "checkEmailReq": {
                JSONObject customer = loggedIn(req);
                String email = String.valueOf(customer.get("email"));
                JSONObject reply = ok();
                if (!email.isEmpty()) {
                    reply.put("errorMessage", email);
                } else if (!"UPDEMAIL".equals(req.get("CODE"))) {
                    throw new BankError("Please register your e-mail address first");
                }
                return reply;
            }
            case "generateAcntStmt": {
                JSONObject customer = loggedIn(req);
                int count = statement(customer, req).size();
                JSONObject mail = new JSONObject();
                mail.put("to", customer.get("email"));
                mail.put("subject", "Statement of account " + req.get("ACNT_NUM") + " from " + req.get("FROM_DATE") + " to " + req.get("UPTO_DATE"));
                mail.put("transactions", (long) count);
                ((JSONArray) customer.computeIfAbsent("mails", k -> new JSONArray())).add(mail);
                return ok("errorMessage", "The statement of account " + req.get("ACNT_NUM") + " has been sent to " + customer.get("email"));
            }
            case "getTransactionHist": {
                JSONArray history = (JSONArray) loggedIn(req).get("history");
                JSONArray list = new JSONArray();
                for (int i = history.size() - 1; i >= 0; i--) {
                    list.add(history.get(i));
                }
                return ok("TXNHIST", list);
            }
            case "getTxnHistDtls": {
                for (Object o : (JSONArray) loggedIn(req).get("history")) {
                    JSONObject h = (JSONObject) o;
                    if (h.get("SRN").equals(req.get("SRN"))) {
                        JSONObject reply = ok();
                        reply.put("LABELS", "Transaction Type|Reference Number|Date and Time|Amount|From Account|To|Remarks|Status");
                        reply.put("VALUES", h.get("TT") + "|" + h.get("RRN") + "|" + h.get("TD") + "|" + h.get("TA") + "|" + h.get("FROM") + "|" + h.get("TO") + "|" + h.get("REMARKS") + "|" + h.get("STATUS"));
                        return reply;
                    }
                }
                throw new BankError("Transaction not found");
            }
            case "loadAlters": {
                JSONArray alerts = (JSONArray) loggedIn(req).get("alerts");
                JSONArray list = new JSONArray();
                for (int i = alerts.size() - 1; i >= 0; i--) {
                    JSONObject row = new JSONObject();
                    row.put("MNOTIFY_MSG", ((JSONObject) alerts.get(i)).get("MESSAGE"));
                    list.add(row);
                }
                JSONObject data = new JSONObject();
                data.put("ALERTLIST", list);
                return ok("responseData", data);
            }
            case "loadContactUs": {
                JSONObject data = new JSONObject();
                data.put("CONTACTUSLIST", state.get("contactUs"));
                return ok("responseData", data);
            }
            case "loadOffers": {
                JSONArray offers = new JSONArray();
                for (Object o : (JSONArray) state.get("offers")) {
                    JSONObject offer = new JSONObject((JSONObject) o);
                    offer.put("OFFER_URL", website + offer.get("OFFER_URL"));
                    offers.add(offer);
                }
                JSONObject data = new JSONObject();
                data.put("OFFERSLIST", offers);
                return ok("responseData", data);
            }
            case "registerFeedbacks": {
                JSONObject customer = loggedIn(req);
                if (String.valueOf(req.get("FB_MSG")).trim().isEmpty()) {
                    throw new BankError("Please enter your remarks");
                }
                JSONObject feedback = new JSONObject();
                feedback.put("type", req.get("FB_TYPE"));
                feedback.put("message", req.get("FB_MSG"));
                ((JSONArray) customer.get("feedback")).add(feedback);
                return ok();
            }
            case "getProfileView": {
                JSONObject customer = loggedIn(req);
                JSONObject reply = ok();
                reply.put("CUSTOMER_NAME", customer.get("name"));
                reply.put("CUSTOMER_CODE", customer.get("userId"));
                reply.put("MOBILE_NUMBER", customer.get("mobile"));
                reply.put("EMAIL_ID", customer.get("email"));
                reply.put("CUSTOMER_ADDRESS_LINE", customer.get("address"));
                return reply;
            }
            case "updateEmailId": {
                JSONObject customer = loggedIn(req);
                String email = String.valueOf(req.get("EMAIL")).trim();
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    throw new BankError("Invalid e-mail address");
                }
                customer.put("email", email);
                return ok("errorMessage", "Your e-mail address is now " + email);
            }
            case "eBankBlocking": {
                JSONObject customer = loggedIn(req);
                customer.put("status", "B");
                sessions.values().removeIf(customer.get("userId")::equals);
                return ok("errorMessage", "Mobile banking is blocked for user " + customer.get("userId") + ". Please contact your branch to unblock it");
            }
            case "getOwnAccounts": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    if ("SAVE".equals(a.get("AC_LINK")) && !"PPF".equals(a.get("AC_TYPE"))) {
                        JSONObject row = new JSONObject();
                        row.put("ACNO", a.get("ACNT_NUMBER"));
                        row.put("ACNAME", a.get("ACNT_NUMBER") + " - " + a.get("PROD_TYPE"));
                        row.put("ACBAL", String.format("%.2f", ((Number) a.get("AVL_BAL")).doubleValue()));
                        row.put("BRNNAME", a.get("BRNNAME"));
                        row.put("ACINTNO", a.get("ACNT_NUMBER"));
                        list.add(row);
                    }
                }
                JSONObject reply = ok();
                reply.put("FRMAC", list);
                reply.put("SCH", "1");
                return reply;
            }
            case "getDestOwnAccounts":
            case "getLoanAccounts":
            case "getPPfAccounts":
            case "getRdAccounts": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    String type = (String) a.get("AC_TYPE");
                    boolean wanted = method.equals("getLoanAccounts") ? "LOAN".equals(a.get("AC_LINK"))
                            : method.equals("getPPfAccounts") ? "PPF".equals(type)
                            : method.equals("getRdAccounts") ? "RD".equals(type)
                            : "SAVE".equals(a.get("AC_LINK")) && !"PPF".equals(type);
                    if (wanted) {
                        JSONObject row = new JSONObject();
                        row.put("ACNO", a.get("ACNT_NUMBER"));
                        row.put("ACNAME", a.get("ACNT_NUMBER") + " - " + a.get("PROD_TYPE"));
                        list.add(row);
                    }
                }
                return ok("FRMAC", list);
            }
            case "getTPBeneficiary":
                return beneficiaries(loggedIn(req), "3");
            case "getNeftBeneficiary":
                return beneficiaries(loggedIn(req), "2");
            case "getRtgsBeneficiary":
                return beneficiaries(loggedIn(req), "1");
            case "getSicCrAccounts": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    JSONObject row = new JSONObject();
                    row.put("ACNO", a.get("ACNT_NUMBER"));
                    row.put("ACNAME", a.get("ACNT_NUMBER") + " - " + a.get("PROD_TYPE"));
                    list.add(row);
                }
                return ok("CR_ACNTS", list);
            }
            case "getSIList": {
                JSONObject customer = loggedIn(req);
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) customer.get("standingInstructions")) {
                    JSONObject si = (JSONObject) o;
                    JSONObject row = new JSONObject();
                    row.put("SI", si.get("SI"));
                    row.put("DTL", String.format("%.2f", ((Number) si.get("amount")).doubleValue()) + "@@@" + si.get("frequency") + "@@@" + siEnd(si)
                            + "@@@" + account(customer, si.get("from")).get("PROD_TYPE") + "@@@" + si.get("from")
                            + "@@@" + account(customer, si.get("to")).get("PROD_TYPE") + "@@@" + si.get("to"));
                    list.add(row);
                }
                return ok("SILIST", list);
            }
            case "getScheduledPayment": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("scheduled")) {
                    JSONObject p = (JSONObject) o;
                    JSONObject row = new JSONObject();
                    row.put("SRN", p.get("SRN"));
                    row.put("DTL", p.get("requested") + "@@@" + p.get("type") + "@@@" + p.get("debit") + "@@@" + p.get("amount") + "@@@" + p.get("date")
                            + "@@@" + p.get("credit") + "@@@" + (p.get("status").equals("") ? " " : p.get("status")));
                    list.add(row);
                }
                return ok("SPL", list);
            }
            case "deleteSchedulePayment": {
                JSONObject customer = loggedIn(req);
                checkTpin(customer, req, device);
                if (!((JSONArray) customer.get("scheduled")).removeIf(p -> ((JSONObject) p).get("SRN").equals(req.get("SRV")) && "".equals(((JSONObject) p).get("status")))) {
                    throw new BankError("Scheduled payment not found");
                }
                return ok();
            }
            case "getFDSchemeType":
            case "getRDSchemeType": {
                loggedIn(req);
                JSONArray list = new JSONArray();
                for (Object o : schemes(method.equals("getFDSchemeType") ? "FD" : "RD")) {
                    JSONObject row = new JSONObject();
                    row.put("SCHM_CODE", ((JSONObject) o).get("SCHM_CODE"));
                    row.put("SCHM_DESC", ((JSONObject) o).get("SCHM_DESC"));
                    list.add(row);
                }
                return ok("DBCARDLIST", list);
            }
            case "getFdMatAmt":
            case "getRdMatAmt": {
                loggedIn(req);
                JSONObject scheme = scheme(method.equals("getFdMatAmt") ? "FD" : "RD", req.get("SCHM_CODE"));
                JSONObject reply = ok();
                reply.put("ROI", String.valueOf(scheme.get("rate")));
                reply.put("MAT_AMT", String.format("%.2f", maturity(scheme, number(req.get("TRAN_AMT")), (int) number(req.get("MONTHS")),
                        method.equals("getFdMatAmt") ? (int) number(req.getOrDefault("DAYS", "0")) : 0)));
                return reply;
            }
            case "getAcntClosureList": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    if (!"LOAN".equals(a.get("AC_LINK"))) {
                        JSONObject row = new JSONObject();
                        row.put("ACNO", a.get("ACNT_NUMBER"));
                        row.put("ACNAME", a.get("ACNT_NUMBER") + " - " + a.get("PROD_TYPE"));
                        row.put("ACBAL", String.format("%.2f", ((Number) a.get("AVL_BAL")).doubleValue()));
                        list.add(row);
                    }
                }
                return ok("CR_ACNTS", list);
            }
            case "getImpsBeneficiary":
            case "getImpsMMIDBeneficiary":
            case "getImpsAadharBeneficiary":
                return beneficiaries(loggedIn(req), String.valueOf(req.get("IMPS_SRVTYPE")));
            case "getCustMMID": {
                JSONObject customer = loggedIn(req);
                JSONArray with = new JSONArray();
                JSONArray without = new JSONArray();
                for (Object o : (JSONArray) customer.get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    if ("SAVE".equals(a.get("AC_LINK")) && !"PPF".equals(a.get("AC_TYPE"))) {
                        JSONObject row = new JSONObject();
                        row.put("ACCOUNT_NUMBER", a.get("ACNT_NUMBER"));
                        if (a.get("mmid") != null) {
                            row.put("ACCOUNT_MMID", a.get("mmid"));
                            with.add(row);
                        } else {
                            without.add(row);
                        }
                    }
                }
                JSONObject mobile = new JSONObject();
                mobile.put("MOBILE_NUMBER", customer.get("mobile"));
                JSONObject reply = ok();
                reply.put("CUST_MOBNO", mobile);
                reply.put("MMIDLIST", with);
                reply.put("NONMMIDAC_LIST", without);
                return reply;
            }
            case "validateWithinBankAcNo": {
                loggedIn(req);
                for (Object o : customers()) {
                    JSONObject c = (JSONObject) o;
                    for (Object a : (JSONArray) c.get("accounts")) {
                        if (((JSONObject) a).get("ACNT_NUMBER").equals(req.get("ACCOUNT_NUMBER"))) {
                            return ok("NAME", c.get("name"));
                        }
                    }
                }
                throw new BankError("Invalid account number");
            }
            case "getCardDetails": {
                JSONArray list = new JSONArray();
                for (JSONObject account : cardAccounts(loggedIn(req))) {
                    JSONObject card = (JSONObject) account.get("card");
                    JSONObject row = new JSONObject();
                    row.put("ACCOUNT_NUMBER", account.get("ACNT_NUMBER"));
                    row.put("DBCARD_NUMBER", card.get("number"));
                    row.put("EXPIRY", card.get("expiry"));
                    row.put("ATM_MAX_LIMIT", String.format("%.2f", ((Number) card.get("atmMax")).doubleValue()));
                    row.put("POS_MAX_LIMIT", String.format("%.2f", ((Number) card.get("posMax")).doubleValue()));
                    row.put("CARD_TYPE", card.get("type"));
                    // what the card allows, apart from what is on now (its flags)
                    row.put("DOMESTIC", ((String) card.get("allows")).substring(0, 1));
                    row.put("INTERNATIONAL", ((String) card.get("allows")).substring(1, 2));
                    list.add(row);
                }
                return ok("DBCARDLIST", list);
            }
            case "getDebitCards": {
                JSONArray list = new JSONArray();
                for (JSONObject account : cardAccounts(loggedIn(req))) {
                    JSONObject row = new JSONObject();
                    row.put("ACCOUNT_NUMBER", account.get("ACNT_NUMBER"));
                    row.put("ACNT_DESC", account.get("ACNT_NUMBER") + " - " + account.get("PROD_TYPE"));
                    list.add(row);
                }
                JSONObject reply = ok();
                reply.put("DBCARDLIST", list);
                reply.put("REASON_DTLS", state.get("hotlistReasons"));
                return reply;
            }
            case "getDebitCardDtls":
            case "getGPINAccCard": {
                JSONObject card = (JSONObject) account(loggedIn(req), req.get("ACCOUNT_NUMBER")).get("card");
                if (card == null || !"ACTIVE".equals(card.get("status"))) {
                    throw new BankError("No active debit card for this account");
                }
                return ok("DBCARD_NUMBER", card.get("number"));
            }
            case "getCardLimit": {
                JSONObject card = card(loggedIn(req), req.get("DEBITCARD_NUM"));
                String type = String.valueOf(req.get("MSG_TYPE"));
                JSONObject reply = ok();
                reply.put("DEFAULT_LIMIT", "05".equals(type) ? card.get("flags")
                        : String.format("%.2f", ((Number) card.get("01".equals(type) ? "atmLimit" : "posLimit")).doubleValue()));
                return reply;
            }
            case "setCardLimit": {
                JSONObject card = card(loggedIn(req), req.get("DEBITCARD_NUM"));
                String type = String.valueOf(req.get("MSG_TYPE"));
                if ("06".equals(type)) {
                    String flags = String.valueOf(req.get("NEW_LIMIT"));
                    if (!flags.matches("[YN]{5}")) {
                        throw new BankError("Invalid card usage");
                    }
                    card.put("flags", flags);
                } else {
                    double limit = number(req.get("NEW_LIMIT"));
                    double max = ((Number) card.get("01".equals(type) ? "atmMax" : "posMax")).doubleValue();
                    if (limit <= 0 || limit > max) {
                        throw new BankError("The limit can be at most Rs. " + String.format("%.2f", max));
                    }
                    card.put("01".equals(type) ? "atmLimit" : "posLimit", limit);
                }
                return ok();
            }
            case "hotListDebitCard": {
                JSONObject customer = loggedIn(req);
                JSONObject card = card(customer, req.get("DEBITCARD_NUM"));
                if (String.valueOf(req.get("REASON")).trim().isEmpty()) {
                    throw new BankError("Please select a reason");
                }
                JSONObject reply = ok();
                if ("1".equals(req.get("CONFIRM"))) {
                    checkTpin(customer, req, device);
                    card.put("status", "BLOCKED");
                    card.put("blockReason", req.get("REASON"));
                    reply.put("errorMessage", "Debit card " + card.get("number") + " is blocked (" + req.get("REASON") + "). Reference " + reference());
                }
                return reply;
            }
            case "validateGPINService": {
                JSONObject customer = loggedIn(req);
                JSONObject card = card(customer, req.get("DEBITCARD_NUM"));
                String pin = String.valueOf(req.getOrDefault("NEWPIN", req.get("NEW_PIN")));
                if (!pin.matches("\\d{4}") || !pin.equals(String.valueOf(req.getOrDefault("CONFPIN", req.get("CONFIRM_NEW_PIN"))))) {
                    throw new BankError("The new PIN must be 4 digits, entered twice alike");
                }
                JSONObject reply = ok();
                if (!"1".equals(req.get("CONFIRM"))) {
                    reply.put("OTP_REQ", "1");
                    reply.put("OTP_REF", issueOtp(customer));
                    return reply;
                }
                req.put("TRAN_PIN", req.get("HASHED_TPINPWD"));
                checkTpin(customer, req, device);
                checkOtp((String) customer.get("userId"), req);
                card.put("pinHash", sha256Hex(pin));
                reply.put("MESSAGE", "The green PIN of card " + card.get("number") + " is set");
                return reply;
            }
            case "getchqaccount": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("accounts")) {
                    JSONObject a = (JSONObject) o;
                    if (a.get("chequeBooks") != null) {
                        JSONObject row = new JSONObject();
                        row.put("ACNO", a.get("ACNT_NUMBER"));
                        row.put("ACNAME", a.get("ACNT_NUMBER") + " - " + a.get("PROD_TYPE"));
                        row.put("BRNNAME", a.get("BRNNAME"));
                        list.add(row);
                    }
                }
                return ok("FRMAC", list);
            }
            case "getBeneficiary": {
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) loggedIn(req).get("beneficiaries")) {
                    JSONObject b = (JSONObject) o;
                    JSONArray types = (JSONArray) b.get("types");
                    int active = 0;
                    int inactive = 0;
                    int pending = 0;
                    for (Object t : types) {
                        Object status = ((JSONObject) t).get("STATUS");
                        active += "A".equals(status) ? 1 : 0;
                        inactive += "D".equals(status) ? 1 : 0;
                        pending += "P".equals(status) ? 1 : 0;
                    }
                    JSONObject row = new JSONObject();
                    row.put("BEN_CODE", b.get("BEN_CODE"));
                    row.put("NAME", b.get("NAME"));
                    row.put("MOBILE_NO", b.get("MOBILE_NO"));
                    row.put("EMAIL_ID", b.get("EMAIL_ID"));
                    row.put("NO_TRAN_TYPE", String.valueOf(types.size()));
                    row.put("NO_ACT", String.valueOf(active));
                    row.put("NO_DEACT", String.valueOf(inactive));
                    row.put("NO_PEND_ACT", String.valueOf(pending));
                    list.add(row);
                }
                return ok("BENEFLIST", list);
            }
            case "addBeneficiary": {
                JSONObject customer = loggedIn(req);
                String code = String.valueOf(req.get("BEN_CODE")).trim().toUpperCase();
                if (code.isEmpty() || String.valueOf(req.get("BEN_NAME")).trim().isEmpty()) {
                    throw new BankError("Nick name and name are required");
                }
                if (beneficiary(customer, code, false) != null) {
                    throw new BankError("A beneficiary named " + code + " exists already");
                }
                JSONObject b = new JSONObject();
                b.put("BEN_CODE", code);
                b.put("NAME", req.get("BEN_NAME"));
                b.put("MOBILE_NO", req.get("BENF_MOBILE"));
                b.put("EMAIL_ID", req.get("BENF_EMAIL"));
                b.put("types", new JSONArray());
                ((JSONArray) customer.get("beneficiaries")).add(b);
                return ok();
            }
            case "deleteBeneficiary": {
                JSONObject customer = loggedIn(req);
                ((JSONArray) customer.get("beneficiaries")).remove(beneficiary(customer, req.get("BEN_CODE"), true));
                return ok();
            }
            case "getBeneficiaryTransfer": {
                JSONObject b = beneficiary(loggedIn(req), req.get("BENEFCODE"), true);
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) b.get("types")) {
                    JSONObject row = new JSONObject((JSONObject) o);
                    row.put("BEN_CODE", b.get("BEN_CODE"));
                    list.add(row);
                }
                return ok("BENEFTRFLIST", list);
            }
            case "addBeneficiaryTransfer": {
                JSONObject b = beneficiary(loggedIn(req), req.get("BEN_CODE"), true);
                String type = String.valueOf(req.get("TRANSFER_TYPE"));
                JSONObject t = new JSONObject();
                JSONArray types = (JSONArray) b.get("types");
                long sl = 0;
                for (Object o : types) {
                    sl = Math.max(sl, Long.parseLong((String) ((JSONObject) o).get("BEN_SL")));
                }
                t.put("BEN_SL", String.valueOf(sl + 1));
                t.put("TRANSFER_TYPE", type);
                t.put("STATUS", "P");
                if (type.equals("3")) {
                    if (anyAccount(String.valueOf(req.get("ACCOUNT_NUMBER"))) == null) {
                        throw new BankError("Invalid account number");
                    }
                    t.put("ACCOUNT_NUMBER", req.get("ACCOUNT_NUMBER"));
                    t.put("BRANCH_NAME", anyAccount(String.valueOf(req.get("ACCOUNT_NUMBER"))).get("BRNNAME"));
                } else if (type.equals("7M")) {
                    t.put("PAYEE_MOB_NUM", req.get("PAYEE_MOBILE"));
                    t.put("PAYEE_MMID", req.get("PAYEE_MMID"));
                    t.put("PAYEE_MMID_TYPE", "P");
                } else if (type.equals("7A")) {
                    t.put("PAYEE_AADHAR_NUM", req.get("AADHAR_NUMBER"));
                } else {
                    JSONObject branch = null;
                    for (Object o : (JSONArray) state.get("ifscDirectory")) {
                        branch = ((JSONObject) o).get("IFSC").equals(req.get("IFSC")) ? (JSONObject) o : branch;
                    }
                    if (branch == null) {
                        throw new BankError("Invalid IFSC");
                    }
                    t.put("ACCOUNT_NUMBER", req.get("ACCOUNT_NUMBER"));
                    t.put("ACCOUNT_TYPE", req.get("ACCOUNT_TYPE"));
                    t.put("IFSC", req.get("IFSC"));
                    t.put("BANK_NAME", branch.get("BANK_NAME"));
                    t.put("BRANCH_NAME", branch.get("BRN_ADDR"));
                }
                for (Object o : types) {
                    boolean same = true;
                    for (String key : new String[] {"TRANSFER_TYPE", "ACCOUNT_NUMBER", "PAYEE_MOB_NUM", "PAYEE_MMID", "PAYEE_AADHAR_NUM"}) {
                        same = same && java.util.Objects.equals(((JSONObject) o).get(key), t.get(key));
                    }
                    if (same) {
                        throw new BankError(b.get("BEN_CODE") + " has this transfer type already");
                    }
                }
                types.add(t);
                return ok();
            }
            case "generateBenActOtp":
            case "regenerateBenActOtp": {
                JSONObject customer = loggedIn(req);
                issueOtp(customer);
                return ok();
            }
            case "actDeactDelTransferType": {
                JSONObject customer = loggedIn(req);
                JSONArray types = (JSONArray) beneficiary(customer, req.get("BEN_CODE"), true).get("types");
                JSONObject type = null;
                for (Object o : types) {
                    type = ((JSONObject) o).get("BEN_SL").equals(req.get("BEN_CODE_SL")) ? (JSONObject) o : type;
                }
                if (type == null) {
                    throw new BankError("Transfer type not found");
                }
                String action = String.valueOf(req.get("ACT_DEACT_DEL"));
                if (action.equals("1")) {
                    checkOtp((String) customer.get("userId"), req);
                    type.put("STATUS", "A");
                } else if (action.equals("2")) {
                    type.put("STATUS", "D");
                } else {
                    types.remove(type);
                }
                return ok();
            }
            case "getIfsCode": {
                loggedIn(req);
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) state.get("ifscDirectory")) {
                    JSONObject branch = (JSONObject) o;
                    if (contains(branch.get("BANK_NAME"), req.get("BANK_NAME")) && contains(branch.get("BRN_ADDR"), req.get("BRN_NAME"))
                            && contains(branch.get("BRN_ADDR"), req.get("CITY_NAME")) && contains(branch.get("IFSC"), req.get("IFSC"))) {
                        list.add(branch);
                    }
                }
                return ok("IFSCLIST", list);
            }
            case "billdeskViewServices": {
                JSONObject customer = loggedIn(req);
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) customer.get("billers")) {
                    JSONObject b = (JSONObject) o;
                    JSONObject biller = billerOf(b.get("code"));
                    StringBuilder labels = new StringBuilder();
                    for (Object field : (JSONArray) biller.get("fields")) {
                        labels.append(labels.length() > 0 ? "!" : "").append(((JSONObject) field).get("BILLS_DISPLAY_LABEL"));
                    }
                    JSONObject row = new JSONObject();
                    row.put("BILLER_SHORT_NAME", b.get("BILLER_SHORT_NAME"));
                    row.put("BILLS_SERVICE_NAME", biller.get("name"));
                    row.put("BILLER_ACCOUNT_ID", b.get("BILLER_ACCOUNT_ID"));
                    row.put("BILLS_AUTHENTICATORS_DETAILS", String.join("!", (java.util.List<String>) b.get("values")));
                    row.put("BILLS_SERVICE_CODE", biller.get("code"));
                    row.put("BILLER_STATUS", "Active");
                    row.put("BILLS_DISPLAY_LABEL", labels.toString());
                    list.add(row);
                }
                return ok("REGLIST", list);
            }
            case "billdeskMainServices": {
                loggedIn(req);
                return ok("CATLIST", state.get("billCategories"));
            }
            case "billdesk1stlevelServices": {
                loggedIn(req);
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) state.get("billerCatalogue")) {
                    JSONObject biller = (JSONObject) o;
                    if (biller.get("category").equals(req.get("CATCODE"))) {
                        JSONObject row = new JSONObject();
                        row.put("BILLS_SERVICE_NAME", biller.get("name"));
                        row.put("BILLS_SERVICE_CODE", biller.get("code"));
                        list.add(row);
                    }
                }
                return ok("SERVLIST", list);
            }
            case "billdeskindservicedetails": {
                loggedIn(req);
                JSONObject biller = billerOf(req.get("SERVCODE"));
                JSONObject header = new JSONObject();
                header.put("BILLS_SERVICE_NAME", biller.get("name"));
                header.put("BILLS_PAY_MIN_AMOUNT", biller.get("minAmount"));
                header.put("BILLS_SERVICE_CODE", biller.get("code"));
                header.put("BILLS_NICK_NAME", "");
                header.put("BILLS_PAY_ADDRESS1", "");
                JSONArray headers = new JSONArray();
                headers.add(header);
                JSONObject reply = ok();
                reply.put("SERVICEHEADER", headers);
                reply.put("1".equals(req.get("SERVICEMODE")) ? "SERVICEREG" : "SERVICEPAYMENT", biller.get("fields"));
                return reply;
            }
            case "billdeskAddServices": {
                JSONObject customer = loggedIn(req);
                JSONObject biller = billerOf(req.get("BILLID"));
                String name = String.valueOf(req.get("SHORTNAME")).trim();
                if (name.isEmpty()) {
                    throw new BankError("Please give the biller a short name");
                }
                JSONArray values = new JSONArray();
                for (Object o : (JSONArray) biller.get("fields")) {
                    JSONObject field = (JSONObject) o;
                    String value = String.valueOf(req.get(field.get("BILLS_FIELD_NAME"))).trim();
                    if (!value.matches((String) field.get("BILLS_VALID_REGEX"))) {
                        throw new BankError("Invalid " + field.get("BILLS_DISPLAY_LABEL"));
                    }
                    values.add(value);
                }
                long id = ((Number) state.get("nextBiller")).longValue();
                state.put("nextBiller", id + 1);
                JSONObject registered = new JSONObject();
                registered.put("BILLER_ACCOUNT_ID", "BA" + id);
                registered.put("BILLER_SHORT_NAME", name.toUpperCase());
                registered.put("code", biller.get("code"));
                registered.put("values", values);
                ((JSONArray) customer.get("billers")).add(registered);
                return ok();
            }
            case "billdeskDeleteServices": {
                JSONObject customer = loggedIn(req);
                if (!((JSONArray) customer.get("billers")).removeIf(b -> ((JSONObject) b).get("BILLER_ACCOUNT_ID").equals(req.get("BILLER_ACCOUNT_ID")))) {
                    throw new BankError("Biller not found");
                }
                return ok();
            }
            case "billdeskViewBills":
            case "billdeskViewSpfBills": {
                JSONObject customer = loggedIn(req);
                JSONArray list = new JSONArray();
                for (Object o : (JSONArray) customer.get("bills")) {
                    JSONObject bill = (JSONObject) o;
                    JSONObject registered = null;
                    for (Object b : (JSONArray) customer.get("billers")) {
                        registered = ((JSONObject) b).get("BILLER_ACCOUNT_ID").equals(bill.get("BILLER_ACCOUNT_ID")) ? (JSONObject) b : registered;
                    }
                    if (registered == null || !"DUE".equals(bill.get("status"))
                            || (method.equals("billdeskViewSpfBills") && !bill.get("BILLER_ACCOUNT_ID").equals(req.get("ACCOUNT_ID")))) {
                        continue;
                    }
                    JSONObject biller = billerOf(registered.get("code"));
                    StringBuilder labels = new StringBuilder();
                    for (Object field : (JSONArray) biller.get("fields")) {
                        labels.append(labels.length() > 0 ? "!" : "").append(((JSONObject) field).get("BILLS_DISPLAY_LABEL"));
                    }
                    JSONObject row = new JSONObject(bill);
                    row.remove("status");
                    row.put("BILLER_SHORT_NAME", registered.get("BILLER_SHORT_NAME"));
                    row.put("BILLS_SERVICE_NAME", biller.get("name"));
                    row.put("BILLER_ID", biller.get("code"));
                    row.put("BILLS_DISPLAY_LABEL", labels.toString());
                    row.put("BILLS_AUTHENTICATORS_DETAILS", String.join("!", (java.util.List<String>) registered.get("values")));
                    list.add(row);
                }
                return ok("DUELIST", list);
            }
            case "billdeskPayBills": {
                JSONObject customer = loggedIn(req);
                checkTpin(customer, req, device);
                JSONObject from = account(customer, req.get("DEBIT_ACC_NUM"));
                double amount = number(req.get("BILLS_PAYMENTAMOUNT"));
                JSONObject registered = null;
                for (Object b : (JSONArray) customer.get("billers")) {
                    registered = ((JSONObject) b).get("BILLER_ACCOUNT_ID").equals(req.get("BILLER_ACCOUNT_ID")) ? (JSONObject) b : registered;
                }
                if (registered == null) {
                    throw new BankError("Biller not found");
                }
                if (amount < number(billerOf(registered.get("code")).get("minAmount")) || amount > ((Number) from.get("AVL_BAL")).doubleValue()) {
                    throw new BankError(amount > ((Number) from.get("AVL_BAL")).doubleValue() ? "Insufficient balance in account " + from.get("ACNT_NUMBER")
                            : "The least amount for this biller is Rs. " + billerOf(registered.get("code")).get("minAmount"));
                }
                for (Object o : (JSONArray) customer.get("bills")) {
                    if (((JSONObject) o).get("BILL_ID").equals(req.get("BILL_ID"))) {
                        ((JSONObject) o).put("status", "PAID");
                    }
                }
                String ref = reference();
                book(from, "DB", amount, "Bill payment " + registered.get("BILLER_SHORT_NAME") + " " + ref);
                JSONObject reply = ok();
                reply.put("RefNo", ref);
                reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                return reply;
            }
            case "validateRechargeService": {
                JSONObject customer = loggedIn(req);
                JSONObject biller = billerOf(req.get("BILLER_ID"));
                JSONObject from = account(customer, req.get("ACNT_NUMBER"));
                double amount = number(req.get("AMOUNT"));
                String number = String.valueOf(req.get("MOBILE_NUM")).trim();
                if (!number.matches((String) ((JSONObject) ((JSONArray) biller.get("fields")).get(0)).get("BILLS_VALID_REGEX"))) {
                    throw new BankError("Invalid " + ((JSONObject) ((JSONArray) biller.get("fields")).get(0)).get("BILLS_DISPLAY_LABEL"));
                }
                if (amount < number(biller.get("minAmount"))) {
                    throw new BankError("The least amount is Rs. " + biller.get("minAmount"));
                }
                if (amount > ((Number) from.get("AVL_BAL")).doubleValue()) {
                    throw new BankError("Insufficient balance in account " + from.get("ACNT_NUMBER"));
                }
                JSONObject reply = ok();
                if (!"1".equals(req.get("CONFIRM_REQ"))) {
                    reply.put("PAYMENT_ID", "P" + reference());
                    return reply;
                }
                checkTpin(customer, req, device);
                String ref = reference();
                book(from, "DB", amount, biller.get("name") + " recharge " + number);
                reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                reply.put("RefNo", ref);
                reply.put("MESSAGE", ref + "-" + req.get("PAYMENT_ID") + "-" + biller.get("name") + " recharge of Rs. " + String.format("%.2f", amount) + " for " + number + " is successful");
                return reply;
            }
            case "getUniqueRefNo": {
                account(loggedIn(req), req.get("ACNT_NUMBER"));
                return ok("REF_NUM", reference());
            }
            case "validateLoadService":
                loggedIn(req);
                return ok();
            case "tranRegenerateOtp": {
                JSONObject customer = loggedIn(req);
                return ok("OTP_REF", issueOtp(customer));
            }
            case "checkAadharLinked": {
                JSONObject customer = loggedIn(req);
                if (customer.get("aadhaar") != null) {
                    String aadhaar = (String) customer.get("aadhaar");
                    throw new BankError("Aadhaar number ending " + aadhaar.substring(8) + " is already linked to account " + customer.get("aadhaarAccount"));
                }
                return ok();
            }
            case "validateService":
                return validateService(loggedIn(req), req, device);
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
        return ok("RANDOM_SALT", salt);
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
        if ("B".equals(customer.get("status"))) {
            throw new BankError("Mobile banking is blocked for this user. Please contact your branch");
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
        data.put("SERVICES", state.get("services"));
        return ok("responseData", data);
    }

    /** The services confirmed with the TPIN: CONFIRM_REQ 0 checks the request, 1 carries it out. */
    JSONObject validateService(JSONObject customer, JSONObject req, String device) throws BankError {
        String code = String.valueOf(req.get("SERVICE_CODE"));
        boolean confirm = "1".equals(req.get("CONFIRM_REQ"));
        if (confirm) {
            checkTpin(customer, req, device);
        }
        JSONObject reply = ok();
        switch (code) {
            case "AADHAR": {
                JSONObject account = account(customer, req.get("ACNT_NUMBER"));
                String aadhaar = String.valueOf(req.get("AADHAR_NUMBER"));
                if (!aadhaar.matches("\\d{12}")) {
                    throw new BankError("Aadhaar number must have 12 digits");
                }
                if (confirm) {
                    customer.put("aadhaar", aadhaar);
                    customer.put("aadhaarAccount", account.get("ACNT_NUMBER"));
                    reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                    reply.put("RefNo", reference() + "~Aadhaar number linked to account " + account.get("ACNT_NUMBER"));
                }
                return reply;
            }
            case "SICREQ": {
                JSONObject from = account(customer, req.get("ACNT_NUMBER"));
                JSONObject to = account(customer, req.get("CR_AC_NUM"));
                if (from == to) {
                    throw new BankError("From and to accounts must differ");
                }
                JSONObject si = new JSONObject();
                try {
                    si.put("amount", Double.parseDouble(String.valueOf(req.get("TRAN_AMT"))));
                    si.put("instalments", Long.parseLong(String.valueOf(req.get("INST"))));
                } catch (NumberFormatException e) {
                    throw new BankError("Invalid amount or number of instalments");
                }
                if ((Double) si.get("amount") <= 0 || (Long) si.get("instalments") <= 0) {
                    throw new BankError("Invalid amount or number of instalments");
                }
                if (calendar(String.valueOf(req.get("S_DATE"))).before(calendar(DAY.format(new Date())))) {
                    throw new BankError("Start date cannot be a past date");
                }
                if (confirm) {
                    JSONArray list = (JSONArray) customer.get("standingInstructions");
                    si.put("SI", String.valueOf(list.isEmpty() ? 1 : Long.parseLong((String) ((JSONObject) list.get(list.size() - 1)).get("SI")) + 1));
                    si.put("from", from.get("ACNT_NUMBER"));
                    si.put("to", to.get("ACNT_NUMBER"));
                    si.put("frequency", req.get("FRCY"));
                    si.put("start", req.get("S_DATE"));
                    list.add(si);
                    reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                    reply.put("RefNo", reference() + "~Standing instruction " + si.get("SI") + " registered: Rs. " + String.format("%.2f", (Double) si.get("amount"))
                            + " " + si.get("frequency") + " from " + si.get("start") + " until " + siEnd(si));
                }
                return reply;
            }
            case "SIDREQ": {
                JSONArray list = (JSONArray) customer.get("standingInstructions");
                JSONObject found = null;
                for (Object o : list) {
                    if (((JSONObject) o).get("SI").equals(req.get("SI_SL_NUM"))) {
                        found = (JSONObject) o;
                    }
                }
                if (found == null) {
                    throw new BankError("Standing instruction not found");
                }
                if (confirm) {
                    list.remove(found);
                    reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                    reply.put("RefNo", reference() + "~Standing instruction " + found.get("SI") + " deleted");
                }
                return reply;
            }
            case "CHQBKREQ":
            case "CHQSTAT":
            case "STPCHQREQ":
            case "REVOKECHQ":
                return cheque(customer, req, code, confirm);
            case "FDOPEN":
            case "RDOPEN":
                return openDeposit(customer, req, code.substring(0, 2), confirm);
            case "ACCLSREQ": {
                JSONObject closed = account(customer, req.get("ACNT_NUMBER"));
                JSONObject credit = account(customer, req.get("DEST_ACNT_NUM"));
                if (closed == credit) {
                    throw new BankError("The account to close and the account to credit must differ");
                }
                if ("LOAN".equals(closed.get("AC_LINK"))) {
                    throw new BankError("A loan account is closed at the branch");
                }
                if (confirm) {
                    double balance = ((Number) closed.get("AVL_BAL")).doubleValue();
                    book(credit, "CR", balance, "Closure of account " + closed.get("ACNT_NUMBER"));
                    ((JSONArray) customer.get("accounts")).remove(closed);
                    reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                    reply.put("RefNo", reference() + "~Account " + closed.get("ACNT_NUMBER") + " closed; Rs. " + String.format("%.2f", balance)
                            + " credited to account " + credit.get("ACNT_NUMBER"));
                }
                return reply;
            }
            case "MMIDGEN":
            case "MMIDDEL": {
                JSONObject account = account(customer, req.get("ACNT_NUMBER"));
                if (code.equals("MMIDGEN") ? account.get("mmid") != null : !String.valueOf(req.get("MMID")).equals(account.get("mmid"))) {
                    throw new BankError(code.equals("MMIDGEN") ? "This account has an MMID already" : "MMID not found");
                }
                if (confirm) {
                    String mmid = "9021" + String.format("%03d", random.nextInt(1000));
                    account.put("mmid", code.equals("MMIDGEN") ? mmid : null);
                    reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
                    reply.put("RefNo", reference() + "~" + (code.equals("MMIDGEN") ? "MMID " + mmid + " generated for account " + account.get("ACNT_NUMBER")
                            : "MMID " + req.get("MMID") + " of account " + account.get("ACNT_NUMBER") + " deleted"));
                }
                return reply;
            }
            case "IMPSP2PQTRF":
            case "IMPSP2AQTRF":
            case "IMPSP2UQTRF":
            case "IMPSP2MQTRF":
            case "TPACQTRF":
            case "IMPSP2PTRF":
            case "IMPSP2ATRF":
            case "IMPSP2UTRF":
            case "IMPSP2MTRF":
            case "OWNACTRF":
            case "TRF2LOAN":
            case "TRF2PPF":
            case "TRF2RD":
            case "TPACTRF":
            case "NEFTTRF":
            case "RTGSTRF":
                return transfer(customer, req, code, confirm);
            default:
                throw new BankError("Service not available");
        }
    }

    static final Map<String, String> TRANSFER_NAMES = Map.ofEntries(Map.entry("OWNACTRF", "Own Account Transfer"),
            Map.entry("TRF2LOAN", "Transfer to Loan"), Map.entry("TRF2PPF", "Transfer to PPF"), Map.entry("TRF2RD", "Transfer to RD"),
            Map.entry("TPACTRF", "Within Bank Transfer"), Map.entry("NEFTTRF", "NEFT Transfer"), Map.entry("RTGSTRF", "RTGS Transfer"),
            Map.entry("IMPSP2PTRF", "IMPS Transfer"), Map.entry("IMPSP2ATRF", "IMPS Transfer"), Map.entry("IMPSP2UTRF", "IMPS Transfer"),
            Map.entry("IMPSP2MTRF", "IMPS Merchant Payment"), Map.entry("IMPSP2PQTRF", "Quick IMPS Transfer"),
            Map.entry("IMPSP2AQTRF", "Quick IMPS Transfer"), Map.entry("IMPSP2UQTRF", "Quick IMPS Transfer"),
            Map.entry("IMPSP2MQTRF", "Quick IMPS Merchant Payment"), Map.entry("TPACQTRF", "Quick Within Bank Transfer"));
    /** Transfers from this amount on are confirmed with an OTP too. */
    static final double OTP_FROM = 10000;
    static final double RTGS_FROM = 200000;

    /**
     * A transfer: CONFIRM_REQ 0 checks it and says whether an OTP is needed; 1 (after the TPIN, and
     * the OTP when needed) debits the source, credits an account of this bank, or records the
     * transfer for a later SCHEDULE_DATE.
     */
    JSONObject transfer(JSONObject customer, JSONObject req, String code, boolean confirm) throws BankError {
        JSONObject from = account(customer, req.get("ACNT_NUMBER"));
        double amount;
        try {
            amount = Double.parseDouble(String.valueOf(req.get("TRAN_AMOUNT")));
        } catch (NumberFormatException e) {
            throw new BankError("Invalid amount");
        }
        if (amount <= 0) {
            throw new BankError("Invalid amount");
        }
        String to;
        JSONObject credit = null;
        if (req.get("DEST_ACNT_NUMBER") != null) {
            credit = account(customer, req.get("DEST_ACNT_NUMBER"));
            to = (String) credit.get("ACNT_NUMBER");
        } else if (req.get("DEST_MOBILE") != null) {
            to = req.get("DEST_MOBILE") + " / " + req.get("DEST_MMID");
            credit = mmidAccount(String.valueOf(req.get("DEST_MOBILE")), String.valueOf(req.get("DEST_MMID")));
        } else if (req.get("AADHAR_NUMBER") != null) {
            to = "Aadhaar " + req.get("AADHAR_NUMBER");
            if (((JSONObject) state.get("aadhaarLinks")).get(req.get("AADHAR_NUMBER")) == null) {
                throw new BankError("No account is linked to this Aadhaar number");
            }
        } else if (req.get("BENEF_ACNTNO") != null) {
            String ifsc = String.valueOf(req.getOrDefault("BENEF_IFSC", ""));
            to = req.get("BENEF_ACNTNO") + (ifsc.isEmpty() ? "" : " (" + ifsc + ")");
            credit = ifsc.isEmpty() || ifsc.startsWith("PUGB") ? anyAccount(String.valueOf(req.get("BENEF_ACNTNO"))) : null;
            if (credit == null && (ifsc.isEmpty() || ifsc.startsWith("PUGB"))) {
                throw new BankError("Invalid beneficiary account number");
            }
            if (credit == null && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) {
                throw new BankError("Invalid IFSC");
            }
        } else {
            JSONObject type = beneficiaryType(customer, req);
            if (type.get("PAYEE_MMID") != null) {
                to = type.get("PAYEE_MOB_NUM") + " / " + type.get("PAYEE_MMID");
                credit = mmidAccount((String) type.get("PAYEE_MOB_NUM"), (String) type.get("PAYEE_MMID"));
            } else if (type.get("PAYEE_AADHAR_NUM") != null) {
                to = "Aadhaar " + type.get("PAYEE_AADHAR_NUM");
                if (((JSONObject) state.get("aadhaarLinks")).get(type.get("PAYEE_AADHAR_NUM")) == null) {
                    throw new BankError("No account is linked to this Aadhaar number");
                }
            } else {
                to = type.get("ACCOUNT_NUMBER") + (type.get("IFSC") == null ? "" : " (" + type.get("IFSC") + ")");
                credit = "3".equals(type.get("TRANSFER_TYPE")) ? anyAccount((String) type.get("ACCOUNT_NUMBER")) : null;
            }
        }
        if (from == credit) {
            throw new BankError("From and to accounts must differ");
        }
        if ("RTGSTRF".equals(code) && amount < RTGS_FROM) {
            throw new BankError("RTGS is for amounts of Rs. 2,00,000 and above");
        }
        if (amount > ((Number) from.get("AVL_BAL")).doubleValue()) {
            throw new BankError("Insufficient balance in account " + from.get("ACNT_NUMBER"));
        }
        String scheduleDate = String.valueOf(req.getOrDefault("SCHEDULE_DATE", ""));
        if (!scheduleDate.isEmpty() && !calendar(scheduleDate).after(java.util.Calendar.getInstance())) {
            throw new BankError("Schedule date must be a later date");
        }
        JSONObject reply = ok();
        if (!confirm) {
            boolean otp = amount >= OTP_FROM;
            reply.put("OTP_REQ", otp ? "1" : "0");
            reply.put("OTP_REF", otp ? issueOtp(customer) : "");
            return reply;
        }
        if (amount >= OTP_FROM) {
            String key = (String) customer.get("userId");
            if (!String.valueOf(req.get("OTP_REF")).equals(otpRefs.get(key))) {
                throw new BankError("Invalid OTP");
            }
            checkOtp(key, req);
            otpRefs.remove(key);
        }
        String ref = reference();
        String now = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date());
        String narration = String.valueOf(req.getOrDefault("NARRATION", req.getOrDefault("SEND_RECV_INFO1", "")));
        if (!scheduleDate.isEmpty()) {
            JSONArray scheduled = (JSONArray) customer.get("scheduled");
            JSONObject entry = new JSONObject();
            // a serial above every one kept, so that none repeats after a delete
            entry.put("SRN", String.valueOf(scheduled.stream().mapToInt(p -> Integer.parseInt((String) ((JSONObject) p).get("SRN"))).max().orElse(0) + 1));
            entry.put("requested", now.substring(0, 10));
            entry.put("type", TRANSFER_NAMES.get(code));
            entry.put("debit", from.get("ACNT_NUMBER"));
            entry.put("amount", String.format("%.2f", amount));
            entry.put("date", scheduleDate);
            entry.put("credit", to);
            entry.put("status", "");
            entry.put("request", req);
            scheduled.add(entry);
            reply.put("TranDate", now);
            reply.put("RefNo", ref + "~Transfer of Rs. " + String.format("%.2f", amount) + " to " + to + " is scheduled for " + scheduleDate);
            return reply;
        }
        book(from, "DB", amount, TRANSFER_NAMES.get(code) + " to " + to + " " + narration);
        if (credit != null) {
            book(credit, "CR", amount, TRANSFER_NAMES.get(code) + " from " + from.get("ACNT_NUMBER") + " " + narration);
        }
        JSONArray history = (JSONArray) customer.get("history");
        JSONObject entry = new JSONObject();
        entry.put("SRN", String.valueOf(history.size() + 1));
        entry.put("TT", TRANSFER_NAMES.get(code));
        entry.put("RRN", ref);
        entry.put("TD", now);
        entry.put("TA", String.format("%.2f", amount));
        entry.put("FROM", from.get("ACNT_NUMBER"));
        entry.put("TO", to);
        entry.put("REMARKS", narration);
        entry.put("STATUS", "Success");
        history.add(entry);
        reply.put("TranDate", now);
        reply.put("RefNo", ref + "~Transfer of Rs. " + String.format("%.2f", amount) + " to " + to + " is successful");
        return reply;
    }

    /** The active transfer type BENEFICIARY_ID / BENEFICIARY_CODE_SL of the customer's beneficiary. */
    JSONObject beneficiaryType(JSONObject customer, JSONObject req) throws BankError {
        for (Object b : (JSONArray) customer.get("beneficiaries")) {
            JSONObject beneficiary = (JSONObject) b;
            if (beneficiary.get("BEN_CODE").equals(req.get("BENEFICIARY_ID"))) {
                for (Object t : (JSONArray) beneficiary.get("types")) {
                    JSONObject type = (JSONObject) t;
                    if (type.get("BEN_SL").equals(req.get("BENEFICIARY_CODE_SL")) && "A".equals(type.get("STATUS"))) {
                        return type;
                    }
                }
            }
        }
        throw new BankError("Beneficiary not found or not active");
    }

    /**
     * BENEFICIARY_LIST: the customer's beneficiaries with an active transfer type of that code, each once; an
     * other-bank type (2: NEFT/RTGS/IMPS-P2A) serves RTGS (1) and IMPS to an account (7) where the beneficiary has
     * no active type of its own for them.
     */
    JSONObject beneficiaries(JSONObject customer, String transferType) {
        JSONArray list = new JSONArray();
        for (Object b : (JSONArray) customer.get("beneficiaries")) {
            JSONObject beneficiary = (JSONObject) b;
            JSONObject type = activeType(beneficiary, transferType);
            if (type == null && java.util.List.of("1", "7").contains(transferType)) {
                type = activeType(beneficiary, "2");
            }
            if (type != null) {
                JSONObject row = new JSONObject();
                row.put("BENEFICIARY_NAME", beneficiary.get("NAME"));
                row.put("BENEFICIARY_ID", beneficiary.get("BEN_CODE") + "@@@" + type.get("BEN_SL"));
                row.put("BENEFICIARY_ACNT", type.get("ACCOUNT_NUMBER"));
                row.put("BENEFICIARY_IFSC", type.get("IFSC"));
                row.put("BANK_NAME", type.get("BANK_NAME"));
                row.put("BRANCH_NAME", type.get("BRANCH_NAME"));
                row.put("BENEFIARY_PAYEE_MOB_NUM", type.get("PAYEE_MOB_NUM"));
                row.put("BENEFIARY_PAYEE_MMID", type.get("PAYEE_MMID"));
                row.put("BENEFIARY_PAYEE_MMID_TYPE", type.get("PAYEE_MMID_TYPE"));
                row.put("BENEFIARY_PAYEE_AADHAR_NUM", type.get("PAYEE_AADHAR_NUM"));
                list.add(row);
            }
        }
        return ok("BENEFICIARY_LIST", list);
    }

    /** The beneficiary's first active transfer type of that code, or null. */
    static JSONObject activeType(JSONObject beneficiary, String transferType) {
        for (Object t : (JSONArray) beneficiary.get("types")) {
            JSONObject type = (JSONObject) t;
            if (transferType.equals(type.get("TRANSFER_TYPE")) && "A".equals(type.get("STATUS"))) {
                return type;
            }
        }
        return null;
    }

    /** The account of this bank that a mobile number and MMID name. */
    JSONObject mmidAccount(String mobile, String mmid) throws BankError {
        for (Object o : customers()) {
            JSONObject c = (JSONObject) o;
            for (Object a : (JSONArray) c.get("accounts")) {
                if (mmid.equals(((JSONObject) a).get("mmid")) && mobile.equals(c.get("mobile"))) {
                    return (JSONObject) a;
                }
            }
        }
        throw new BankError("Invalid mobile number or MMID");
    }

    /** The customer's accounts with an active debit card. */
    java.util.List<JSONObject> cardAccounts(JSONObject customer) {
        java.util.List<JSONObject> list = new java.util.ArrayList<>();
        for (Object o : (JSONArray) customer.get("accounts")) {
            JSONObject card = (JSONObject) ((JSONObject) o).get("card");
            if (card != null && "ACTIVE".equals(card.get("status"))) {
                list.add((JSONObject) o);
            }
        }
        return list;
    }

    /** The customer's active card with that number. */
    JSONObject card(JSONObject customer, Object number) throws BankError {
        for (JSONObject account : cardAccounts(customer)) {
            if (((JSONObject) account.get("card")).get("number").equals(number)) {
                return (JSONObject) account.get("card");
            }
        }
        throw new BankError("No active debit card with this number");
    }

    /** The customer's beneficiary of that nick name; null, or a refusal when it must be there. */
    JSONObject beneficiary(JSONObject customer, Object code, boolean required) throws BankError {
        for (Object o : (JSONArray) customer.get("beneficiaries")) {
            if (((JSONObject) o).get("BEN_CODE").equals(code)) {
                return (JSONObject) o;
            }
        }
        if (required) {
            throw new BankError("Beneficiary not found");
        }
        return null;
    }

    /** Whether the text holds what was asked for, ignoring case; nothing asked matches all. */
    static boolean contains(Object text, Object asked) {
        return asked == null || String.valueOf(text).toUpperCase().contains(String.valueOf(asked).trim().toUpperCase());
    }

    /** A biller of the catalogue (bills and recharge operators). */
    JSONObject billerOf(Object code) throws BankError {
        for (Object o : (JSONArray) state.get("billerCatalogue")) {
            if (((JSONObject) o).get("code").equals(code)) {
                return (JSONObject) o;
            }
        }
        throw new BankError("Biller not found");
    }

    /** An account of this bank, whoever holds it, or null. */
    JSONObject anyAccount(String number) {
        for (Object o : customers()) {
            for (Object a : (JSONArray) ((JSONObject) o).get("accounts")) {
                if (((JSONObject) a).get("ACNT_NUMBER").equals(number)) {
                    return (JSONObject) a;
                }
            }
        }
        return null;
    }

    /** Sends the customer a new OTP and returns its reference. */
    String issueOtp(JSONObject customer) {
        String key = (String) customer.get("userId");
        sendOtp(key);
        String ref = reference();
        otpRefs.put(key, ref);
        return ref;
    }

    /** The reference of the last transaction OTP sent to each user. */
    final Map<String, String> otpRefs = new HashMap<>();

    /**
     * Cheque books and cheques: a new book follows the last one; a cheque of the account's books is
     * paid, stopped or not presented, and only one not paid can be stopped, only a stopped one revoked.
     */
    JSONObject cheque(JSONObject customer, JSONObject req, String code, boolean confirm) throws BankError {
        JSONObject account = account(customer, req.get("ACNT_NUMBER"));
        JSONArray books = (JSONArray) account.get("chequeBooks");
        if (books == null) {
            throw new BankError("This account has no cheque facility");
        }
        JSONObject cheques = (JSONObject) account.get("cheques");
        JSONObject reply = ok();
        String message;
        if (code.equals("CHQBKREQ")) {
            long leaves = (long) number(req.get("NO_OF_LEAVES"));
            long from = ((Number) ((JSONObject) books.get(books.size() - 1)).get("to")).longValue() + 1;
            if (!confirm) {
                return reply;
            }
            JSONObject book = new JSONObject();
            book.put("from", from);
            book.put("to", from + leaves - 1);
            books.add(book);
            message = "A cheque book of " + leaves + " leaves (" + from + " to " + (from + leaves - 1) + ") will be sent to your address";
        } else {
            String number = String.valueOf(req.get("CHEQUE_NUMBER")).trim();
            boolean issued = false;
            for (Object b : books) {
                long n = number.matches("\\d{6}") ? Long.parseLong(number) : -1;
                issued |= n >= ((Number) ((JSONObject) b).get("from")).longValue() && n <= ((Number) ((JSONObject) b).get("to")).longValue();
            }
            if (!issued) {
                throw new BankError("Cheque " + number + " is not of this account's cheque books");
            }
            String status = String.valueOf(cheques.getOrDefault(number, "NOT PRESENTED"));
            if (code.equals("STPCHQREQ") && !status.equals("NOT PRESENTED")) {
                throw new BankError("Cheque " + number + " is " + status.toLowerCase() + " and can't be stopped");
            }
            if (code.equals("REVOKECHQ") && !status.equals("STOPPED")) {
                throw new BankError("Cheque " + number + " is not stopped");
            }
            if (!confirm) {
                return reply;
            }
            if (code.equals("STPCHQREQ")) {
                cheques.put(number, "STOPPED");
                message = "Payment of cheque " + number + " is stopped";
            } else if (code.equals("REVOKECHQ")) {
                cheques.remove(number);
                message = "The stop of cheque " + number + " is revoked";
            } else {
                message = "Cheque " + number + " is " + status.toLowerCase();
            }
        }
        reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        reply.put("RefNo", reference() + "~" + message);
        return reply;
    }

    JSONArray schemes(String kind) {
        return (JSONArray) ((JSONObject) state.get("schemes")).get(kind);
    }

    JSONObject scheme(String kind, Object code) throws BankError {
        for (Object o : schemes(kind)) {
            if (((JSONObject) o).get("SCHM_CODE").equals(code)) {
                return (JSONObject) o;
            }
        }
        throw new BankError("Please select a deposit scheme");
    }

    static double number(Object text) throws BankError {
        try {
            return Double.parseDouble(String.valueOf(text).trim());
        } catch (NumberFormatException e) {
            throw new BankError("Invalid amount or period");
        }
    }

    /**
     * Maturity value, interest compounded quarterly: a fixed deposit of the amount for the months
     * and days, or a recurring deposit of the amount each month for the months.
     */
    static double maturity(JSONObject scheme, double amount, int months, int days) {
        double quarterly = ((Number) scheme.get("rate")).doubleValue() / 400;
        if (days < 0) {
            return 0;
        }
        if ("RD".equals(((String) scheme.get("SCHM_CODE")).substring(0, 2))) {
            double total = 0;
            for (int k = 1; k <= months; k++) {
                total += amount * Math.pow(1 + quarterly, 4 * k / 12.0);
            }
            return total;
        }
        return amount * Math.pow(1 + quarterly, 4 * (months / 12.0 + days / 365.0));
    }

    /** FDOPEN / RDOPEN: the amount (an RD's monthly instalment) is debited and a deposit account opened. */
    JSONObject openDeposit(JSONObject customer, JSONObject req, String kind, boolean confirm) throws BankError {
        JSONObject from = account(customer, req.get("ACNT_NUMBER"));
        JSONObject scheme = scheme(kind, req.get("SCHM_CODE"));
        double amount = number(req.get("TRAN_AMOUNT"));
        int months = (int) number(req.get("MONTHS"));
        int days = (int) number(req.getOrDefault("DAYS", "0"));
        double total = months + days / 30.0;
        if (amount < ((Number) scheme.get("minAmount")).doubleValue()) {
            throw new BankError("The least amount for this scheme is Rs. " + scheme.get("minAmount"));
        }
        if (total < ((Number) scheme.get("minMonths")).doubleValue() || total > ((Number) scheme.get("maxMonths")).doubleValue()) {
            throw new BankError("This scheme runs " + scheme.get("minMonths") + " to " + scheme.get("maxMonths") + " months");
        }
        if (amount > ((Number) from.get("AVL_BAL")).doubleValue()) {
            throw new BankError("Insufficient balance in account " + from.get("ACNT_NUMBER"));
        }
        JSONObject reply = ok();
        if (!confirm) {
            return reply;
        }
        java.util.Calendar due = java.util.Calendar.getInstance();
        due.add(java.util.Calendar.MONTH, months);
        due.add(java.util.Calendar.DAY_OF_MONTH, days);
        String number = String.valueOf(((Number) state.get("nextAccount")).longValue());
        state.put("nextAccount", Long.parseLong(number) + 1);
        double value = maturity(scheme, amount, months, days);
        JSONObject deposit = new JSONObject();
        deposit.put("openDate", DAY.format(new Date()));
        deposit.put("months", (long) months);
        deposit.put("days", (long) days);
        deposit.put("rate", scheme.get("rate"));
        deposit.put("maturityDate", DAY.format(due.getTime()));
        deposit.put("maturityAmount", value);
        deposit.put("status", "Active");
        JSONObject account = new JSONObject();
        account.put("ACNT_NUMBER", number);
        account.put("ACNT_TYPE", "FD".equals(kind) ? "FIXED DEPOSIT" : "RECURRING DEPOSIT");
        account.put("BRNNAME", from.get("BRNNAME"));
        account.put("AVL_BAL", 0.0);
        account.put("ACC_BAL", 0.0);
        account.put("card", null);
        account.put("transactions", new JSONArray());
        account.put("AC_TYPE", kind);
        account.put("PROD_TYPE", "FD".equals(kind) ? "Fixed Deposit" : "Recurring Deposit");
        account.put("AC_LINK", "DEP");
        account.put("ORDER", "FD".equals(kind) ? "15" : "16");
        account.put("IFSC", from.get("IFSC"));
        account.put("deposit", deposit);
        ((JSONArray) customer.get("accounts")).add(account);
        book(from, "DB", amount, "Opening of deposit " + number);
        book(account, "CR", amount, "FD".equals(kind) ? "Deposit" : "RD instalment");
        reply.put("TranDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date()));
        reply.put("RefNo", reference() + "~" + number + "~" + scheme.get("rate") + "~" + deposit.get("maturityDate") + "~" + String.format("%.2f", value)
                + "~~Deposit account " + number + " opened");
        return reply;
    }

    /** The date of a standing instruction's last instalment. */
    static String siEnd(JSONObject si) {
        try {
            java.util.Calendar end = calendar((String) si.get("start"));
            int field = "Daily".equals(si.get("frequency")) ? java.util.Calendar.DAY_OF_MONTH
                    : "Yearly".equals(si.get("frequency")) ? java.util.Calendar.YEAR : java.util.Calendar.MONTH;
            end.add(field, (int) ((Number) si.get("instalments")).longValue() - 1);
            return DAY.format(end.getTime());
        } catch (BankError e) {
            return "";
        }
    }

    /** TRAN_PIN is the TPIN hash salted with the random salt of the session. */
    void checkTpin(JSONObject customer, JSONObject req, String device) throws BankError {
        String salt = issuedSalts.get(device);
        if (salt == null || !sha256Hex(customer.get("tpinHash") + salt).equals(req.get("TRAN_PIN"))) {
            throw new BankError("Invalid TPIN");
        }
    }

    /** A new reference number for a request carried out. */
    String reference() {
        return String.format("%012d", (long) (random.nextDouble() * 1e12));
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

    /** ACCOUNTS as the accounts screen groups them, and ACCOUNT_DTLS by account number. */
    JSONObject accountSummaryReply(JSONObject customer) {
        JSONArray list = new JSONArray();
        JSONObject details = new JSONObject();
        for (Object o : (JSONArray) customer.get("accounts")) {
            JSONObject a = (JSONObject) o;
            JSONObject row = new JSONObject();
            row.put("AC_TYPE", a.get("AC_TYPE"));
            row.put("PROD_TYPE", a.get("PROD_TYPE"));
            row.put("AC_LINK", a.get("AC_LINK"));
            row.put("AVL_BAL", drCr(a.get("AVL_BAL")));
            row.put("AC_BRN", a.get("BRNNAME"));
            row.put("AC_NO", a.get("ACNT_NUMBER"));
            row.put("AC_INT_NO", a.get("ACNT_NUMBER"));
            row.put("AC_NAME", customer.get("name"));
            row.put("ORDER", a.get("ORDER"));
            list.add(row);
            JSONObject detail = new JSONObject();
            detail.put("AC_NO", a.get("ACNT_NUMBER"));
            detail.put("AC_NAME", customer.get("name"));
            detail.put("PROD_TYPE", a.get("PROD_TYPE"));
            detail.put("AC_BRN", a.get("BRNNAME"));
            JSONObject deposit = (JSONObject) a.get("deposit");
            JSONObject loan = (JSONObject) a.get("loan");
            if (deposit != null) {
                detail.put("DEP_DATE", deposit.get("openDate"));
                detail.put("AVL_BAL", drCr(a.get("AVL_BAL")));
                detail.put("MONTHS", String.valueOf(deposit.get("months")));
                detail.put("DAYS", String.valueOf(deposit.get("days")));
                detail.put("MAT_DATE", deposit.get("maturityDate"));
                detail.put("ROI", String.valueOf(deposit.get("rate")));
                detail.put("MAT_AMT", drCr(deposit.get("maturityAmount")));
                detail.put("STATUS", deposit.get("status"));
            } else if (loan != null) {
                detail.put("OPENDATE", loan.get("openDate"));
                detail.put("SANC_AMT", drCr(-((Number) loan.get("sanctioned")).doubleValue()));
                detail.put("BAL_AMT", drCr(a.get("AVL_BAL")));
                detail.put("INST_DUE_DATE", loan.get("dueDate"));
                detail.put("INST_DUE_AMT", drCr(-((Number) loan.get("dueAmount")).doubleValue()));
            } else {
                detail.put("WBAL", drCr(a.get("AVL_BAL")));
                detail.put("IFSC", a.get("IFSC"));
                if (a.get("mmid") != null) {
                    detail.put("MMID", a.get("mmid"));
                }
            }
            JSONArray one = new JSONArray();
            one.add(detail);
            details.put(a.get("ACNT_NUMBER"), one);
        }
        JSONObject reply = ok();
        reply.put("ACCOUNTS", list);
        reply.put("ACCOUNT_DTLS", details);
        return reply;
    }

    /** The customer's account with that number; no one else's. */
    JSONObject account(JSONObject customer, Object number) throws BankError {
        for (Object o : (JSONArray) customer.get("accounts")) {
            if (((JSONObject) o).get("ACNT_NUMBER").equals(number)) {
                return (JSONObject) o;
            }
        }
        throw new BankError("Invalid account number");
    }

    /** The transactions of ACNT_NUM between FROM_DATE and UPTO_DATE, in STATEMENT_ORDER (A: earliest first). */
    JSONArray statement(JSONObject customer, JSONObject req) throws BankError {
        JSONObject account = account(customer, req.get("ACNT_NUM"));
        java.util.Calendar from = calendar((String) req.get("FROM_DATE"));
        java.util.Calendar upto = calendar((String) req.get("UPTO_DATE"));
        if (from.after(upto)) {
            throw new BankError("From date must not be after the to date");
        }
        JSONArray txns = (JSONArray) account.get("transactions");
        double balance = ((Number) account.get("AVL_BAL")).doubleValue();
        JSONArray list = new JSONArray();
        for (int i = txns.size() - 1; i >= 0; i--) {
            JSONObject t = (JSONObject) txns.get(i);
            double amount = ((Number) t.get("amount")).doubleValue();
            java.util.Calendar date = calendar((String) t.get("date"));
            if (!date.before(from) && !date.after(upto)) {
                JSONObject row = new JSONObject();
                row.put("TD", t.get("date"));
                row.put("TN", t.get("remarks"));
                row.put("TA", String.format("%.2f", amount));
                row.put("TB", drCr(balance));
                row.put("TT", "DB".equals(t.get("type")) ? "Dr" : "Cr");
                list.add("A".equals(req.get("STATEMENT_ORDER")) ? 0 : list.size(), row);
            }
            balance += "DB".equals(t.get("type")) ? amount : -amount;
        }
        return list;
    }

    JSONObject statementDownload(JSONObject customer, JSONObject req) throws BankError {
        JSONObject info = new JSONObject();
        info.put("CUSTOMER_NAME", customer.get("name"));
        info.put("CUSTOMER_ADDRESS_LINE1", customer.get("address"));
        info.put("MOBILE_NUMBER", customer.get("mobile"));
        info.put("CUSTOMER_CODE", customer.get("userId"));
        JSONObject account = account(customer, req.get("ACNT_NUM"));
        info.put("MBRN_NAME", account.get("BRNNAME"));
        info.put("IFSC", account.get("IFSC"));
        info.put("ACNT_NUMBER", account.get("ACNT_NUMBER"));
        info.put("FROM_DATE", req.get("FROM_DATE"));
        info.put("UPTO_DATE", req.get("UPTO_DATE"));
        JSONObject reply = ok();
        reply.put("CUST_INFO", info);
        reply.put("TDTLS", statement(customer, req));
        return reply;
    }

    static java.util.Calendar calendar(String ddMMyyyy) throws BankError {
        try {
            SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
            format.setLenient(false);
            java.util.Calendar c = java.util.Calendar.getInstance();
            c.setTime(format.parse(ddMMyyyy));
            return c;
        } catch (Exception e) {
            throw new BankError("Invalid date " + ddMMyyyy);
        }
    }

    /** An amount as the screens read it: "1500.00 Cr", or "1500.00 Dr" below zero. */
    static String drCr(Object amount) {
        double value = ((Number) amount).doubleValue();
        return String.format("%.2f %s", Math.abs(value), value < 0 ? "Dr" : "Cr");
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

    /** Books a transaction (CR or DB) dated today on an account, as the bank's other channels do. */
    public synchronized void book(String accountNumber, String type, double amount, String remarks) {
        book(anyAccount(accountNumber), type, amount, remarks);
    }

    void book(JSONObject account, String type, double amount, String remarks) {
        double balance = ((Number) account.get("AVL_BAL")).doubleValue() + ("CR".equals(type) ? amount : -amount);
        account.put("AVL_BAL", balance);
        account.put("ACC_BAL", balance);
        JSONObject t = new JSONObject();
        t.put("date", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        t.put("type", type);
        t.put("amount", amount);
        t.put("remarks", remarks.trim());
        ((JSONArray) account.get("transactions")).add(t);
    }

    /** The balance of an account of this bank. */
    public synchronized double balance(String accountNumber) {
        return ((Number) anyAccount(accountNumber).get("AVL_BAL")).doubleValue();
    }

    /** Ends every session, as the bank does when they time out. */
    public synchronized void endSessions() {
        sessions.clear();
    }

    /** The status of a transfer type of the customer's beneficiary, or null when it has none such. */
    public synchronized String transferType(String userId, String code, String serial) {
        for (Object o : (JSONArray) customer(userId).get("beneficiaries")) {
            for (Object t : (JSONArray) ((JSONObject) o).get("types")) {
                if (((JSONObject) o).get("BEN_CODE").equals(code) && ((JSONObject) t).get("BEN_SL").equals(serial)) {
                    return (String) ((JSONObject) t).get("STATUS");
                }
            }
        }
        return null;
    }

    /** The transfers the customer has scheduled for later dates. */
    public synchronized JSONArray scheduled(String userId) {
        return (JSONArray) customer(userId).get("scheduled");
    }

    /** The code of the customer's security question. */
    public synchronized String securityQuestion(String userId) {
        return (String) customer(userId).get("securityQuestion");
    }

    /** The feedback and complaints the customer has sent. */
    public synchronized JSONArray feedback(String userId) {
        return (JSONArray) customer(userId).get("feedback");
    }

    /** The e-mails the bank has sent the customer. */
    public synchronized JSONArray mails(String userId) {
        return (JSONArray) customer(userId).getOrDefault("mails", new JSONArray());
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

    /** A success reply that carries one value. */
    static JSONObject ok(String key, Object value) {
        JSONObject reply = ok();
        reply.put(key, value);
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
