/*
 * Runs ServerClient requests against a BankServer started before each test from the files in
 * stubs/data. handshake repeats the INIT exchange so that AppConfig holds the key the server
 * returns. Later requests in a test go through send, using whatever static AppConfig state
 * handshake and earlier calls left behind, and data parses each reply's JSON.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.request.ParamMap;
import app.session.AppConfig;
import com.brilavex.common.HashUtil;
import com.brilavex.common.RsaCrypto;
import stubs.bank.BankServer;

/** The request protocol of ServerClient against the bank stand-in: handshake, checks, login. */
@RunWith(RobolectricTestRunner.class)
public class ServerClientTest {

    BankServer bank;

    @Before
    public void startBank() throws Exception {
        // The server is given port 0, and the URL below is built from what bank.port() reports, so
        // the tests need no fixed port.
        bank = new BankServer(new File("stubs/data"), 0);
        bank.start();
        AppConfig.primaryUrl = "http://127.0.0.1:" + bank.port() + "/";
        // The static httpClient is cleared so that no client from an earlier test carries over.
        ServerClient.httpClient = null;
    }

    @After
    public void stopBank() {
        bank.stop();
    }

    /** INIT as LaunchScreen sends it: the app key comes back under the random session key. */
    static void handshake(String device) throws Exception {
        AppConfig.hostName = device;
        RsaCrypto rsa = new RsaCrypto();
        String session = rsa.generateRandomString();
        ParamMap params = new ParamMap();
        // The server receives the session string followed by the device id under RSA, and answers
        // with DATARESP, AES-encrypted with that session string as key.
        params.putValue("DATA", rsa.encryptRsa(session + device));
        ServerClient client = new ServerClient();
        client.setMethodName("INIT");
        client.sendRequest(params);
        // validateMessage is true when the reply carries an error, so assertFalse means INIT
        // succeeded, and getMessage explains any failure.
        assertFalse(client.getMessage(), client.validateMessage());
        JSONObject map = (JSONObject) new JSONParser().parse(client.getResponseData());
        AppConfig.setTitle(RsaCrypto.decryptAes(session, (String) map.get("DATARESP")));
        assertEquals(16, AppConfig.getTitle().length());
    }

    static ServerClient send(String method, String... keyValues) {
        ParamMap params = new ParamMap();
        // keyValues is read in pairs, key then value; an odd count throws
        // ArrayIndexOutOfBoundsException on the last key. send("checkIMEI", "IMEI", "DEVICE-0001")
        // puts one entry.
        for (int i = 0; i < keyValues.length; i += 2) {
            params.putValue(keyValues[i], keyValues[i + 1]);
        }
        ServerClient client = new ServerClient();
        client.setMethodName(method);
        client.sendRequest(params);
        return client;
    }

    static JSONObject data(ServerClient client) throws Exception {
        return (JSONObject) new JSONParser().parse(client.getResponseData());
    }

    @Test
    public void checkImeiTellsRegisteredFromNewDevices() throws Exception {
        handshake("DEVICE-0001");
        ServerClient registered = send("checkIMEI", "IMEI", "DEVICE-0001");
        assertFalse(registered.validateMessage());
        // json-simple parses whole numbers as Long, hence 1L and 4L.
        assertEquals(1L, data(registered).get("AVL"));
        assertEquals(4L, data(registered).get("PL"));

        handshake("DEVICE-NEW");
        ServerClient fresh = send("checkIMEI", "IMEI", "DEVICE-NEW");
        assertEquals(0L, data(fresh).get("AVL"));
    }

    @Test
    public void loginChecksTheSaltedMpinHash() throws Exception {
        handshake("DEVICE-0001");
        JSONObject user = data(send("getUserID"));
        String userId = (String) user.get("USER_ID");
        assertEquals("PUGB1001", userId);
        // The hash sent is sha256Concat of the salted MPIN hash (MPIN, user id, PASSWORD_SALT)
        // with RANDOM_SALT; 9999 is refused and 1234 accepted.
        String wrong = HashUtil.sha256Concat(HashUtil.hashWithSalt("9999", userId, (String) user.get("PASSWORD_SALT")), (String) user.get("RANDOM_SALT"));
        ServerClient refused = send("validateUser", "HASHED_MPINPWD", wrong);
        assertTrue(refused.validateMessage());
        assertEquals("Invalid MPIN", refused.getMessage());

        // getUserID is asked again so that the right hash is built from the salts of the latest
        // reply.
        user = data(send("getUserID"));
        String right = HashUtil.sha256Concat(HashUtil.hashWithSalt("1234", userId, (String) user.get("PASSWORD_SALT")), (String) user.get("RANDOM_SALT"));
        ServerClient login = send("validateUser", "HASHED_MPINPWD", right);
        assertFalse(login.getMessage(), login.validateMessage());
        assertTrue(((JSONObject) data(login).get("responseData")).containsKey("UNO"));
    }

    @Test
    public void unknownSessionIsToldToLogInAgain() throws Exception {
        handshake("DEVICE-0001");
        AppConfig.groupName = "PUGB1001";
        AppConfig.messageText = "NOT-A-SESSION";
        ServerClient client = send("getScrollAccounts", "GETISO", "0");
        // On this error reply ServerClient also clears groupName and hostName from AppConfig.
        assertTrue(client.validateMessage());
        assertEquals("Session Expired Login Again", client.getMessage());
        assertNull(AppConfig.groupName);
        assertNull(AppConfig.hostName);
    }
}
