/*
 * Checks the launch screen's first decisions on a new Phone for each test, which is stopped
 * afterwards. Whether a device id is set decides where Login and Register go: a registered device
 * goes to LoginScreen or offers registering again, and a new device goes to RegisterMobile.
 * Language choice and the quit prompt on back are checked too.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The start: LaunchScreen, its Login button's handshake and device check, and the root check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class LaunchScreenTest {

    Phone phone;

    @Before
    public void setUp() throws Exception {
        // This class does its own setup instead of using the logged-in or registered base classes.
        phone = new Phone(0);
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    @Test
    public void loginOnRegisteredDeviceOpensLoginScreen() {
        // With a registered device id set, Login goes on to LoginScreen.
        phone.deviceId("DEVICE-0001");
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        assertTrue(Phone.texts(launch.getWindow().getDecorView()).contains("Login"));
        Phone.click(launch, R.id.login);
        Intent next = Phone.waitForStart(launch);
        assertEquals(LoginScreen.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void chosenLanguageIsStoredAndTheScreenRestartsInIt() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.languagepicked);
        android.widget.ListView languages = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Choosing item 1 stores "1" as the language and restarts the screen with a new intent.
        languages.performItemClick(languages.getAdapter().getView(1, null, languages), 1, 1);
        Intent again = Phone.waitForStart(launch);
        assertEquals("1", Phone.prefs("LANG_VALUE").getString("LANG_KEY", null));
        LaunchScreen hindi = phone.launch(LaunchScreen.class, again);
        // A launch screen started from the restart intent shows the label of language 1, given as
        // escaped text.
        assertEquals("\u0939\u093f\u0928\u094d\u0926\u0940", ((android.widget.TextView) hindi.findViewById(R.id.languagepicked)).getText().toString());
    }

    @Test
    public void backAsksWhetherToQuit() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        launch.onBackPressed();
        assertEquals("Do you want to Quit ?", Phone.message());
    }

    @Test
    public void registerOnRegisteredDeviceOffersRegisteringAgainByAccount() {
        phone.deviceId("DEVICE-0001");
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        // register is called directly with a null view.
        launch.register(null);
        Phone.idle();
        assertEquals("This device is already registered. Do you want to register again?", Phone.message());
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RegisterScreen.class.getName(), Phone.waitForStart(launch).getComponent().getClassName());
    }

    @Test
    public void loginOnNewDeviceOpensRegistration() {
        // Without a device id, Login goes to RegisterMobile.
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.login);
        Intent next = Phone.waitForStart(launch);
        assertEquals(RegisterMobile.class.getName(), next.getComponent().getClassName());
    }
}
