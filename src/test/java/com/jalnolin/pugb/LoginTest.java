package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.session.AppConfig;

/** Logging in with the MPIN on a registered device, the main screen, and logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class LoginTest extends RegisteredPhoneTest {

    /**
     * Each test in this class starts here, so a change to the launch screen's login button affects
     * all of them.
     */
    LoginScreen loginScreen() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.login);
        return phone.follow(launch, LoginScreen.class);
    }

    @Test
    public void mpinOpensMainScreen() {
        LoginScreen login = loginScreen();
        // The user id is already on the login screen before any MPIN is typed.
        assertEquals("PUGB1001", ((TextView) login.findViewById(R.id.txtUserId)).getText().toString());
        Phone.type(login, R.id.mpin_edittext, "1234");
        Phone.click(login, R.id.btnLogin);
        MainActivity main = phone.follow(login, MainActivity.class);
        // A successful login also leaves the user id in the static AppConfig.groupName.
        assertEquals("PUGB1001", AppConfig.groupName);
        assertEquals("Asha Verma", text(main, R.id.txtName));
        assertTrue(text(main, R.id.txtDate).length() > 0);
        assertEquals("2", text(main, R.id.notifycount));
        // the rotating balance card, from getScrollAccounts
        assertEquals("10010001001", text(main, R.id.txtAccNo));
        assertEquals("52340.75", text(main, R.id.txtAvlBal));
        // Running the main looper ten seconds ahead lets the card's delayed rotation run, moving
        // it from 10010001001 to 10010001002.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("10010001002", text(main, R.id.txtAccNo));
    }

    @Test
    public void backOnMainScreenLogsOutAndExits() {
        LoginScreen login = loginScreen();
        Phone.type(login, R.id.mpin_edittext, "1234");
        Phone.click(login, R.id.btnLogin);
        MainActivity main = phone.follow(login, MainActivity.class);
        assertTrue(phone.bank.loggedIn("PUGB1001"));
        main.onBackPressed();
        // Back does not leave at once: it asks first, and only the positive button logs out and
        // opens the exit screen.
        android.app.AlertDialog quit = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        quit.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ExitScreen exit = phone.follow(main, ExitScreen.class);
        assertFalse(phone.bank.loggedIn("PUGB1001"));
        Phone.click(exit, R.id.btnExit);
        // The exit button starts an intent carrying EXIT true, and a launch screen opened with
        // that intent finishes straight away.
        Intent back = Phone.waitForStart(exit);
        assertTrue(back.getBooleanExtra("EXIT", false));
        assertTrue(phone.launch(LaunchScreen.class, back).isFinishing());
    }

    @Test
    public void profilePictureIsPickedTurnedCroppedAndShown() throws Exception {
        LoginScreen login = loginScreen();
        Phone.type(login, R.id.mpin_edittext, "1234");
        Phone.click(login, R.id.btnLogin);
        MainActivity main = phone.follow(login, MainActivity.class);
        Phone.click(main, R.id.profilePic);
        Intent open = Phone.waitForStart(main);
        ProfilePicCapture capture = phone.launch(ProfilePicCapture.class, open);
        // The capture screen asks for an image with ACTION_GET_CONTENT, and the test answers that
        // request itself with a file URI.
        Intent pick = org.robolectric.Shadows.shadowOf(capture).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File photo = java.io.File.createTempFile("photo", ".png");
        try (java.io.OutputStream out = new java.io.FileOutputStream(photo)) {
            // A 40 by 20 picture, wider than tall, so that a rotation shows up in the width.
            android.graphics.Bitmap.createBitmap(40, 20, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        org.robolectric.Shadows.shadowOf(capture).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        Phone.click(capture, R.id.btnRotate);
        Phone.click(capture, R.id.btnCrop);
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(capture).getResultCode());
        // The cropped image is written under the app's external files directory, in a folder named
        // after the user id.
        java.io.File saved = new java.io.File(capture.getExternalFilesDir(null), "userProfile/PUGB1001/myProfile.jpg");
        android.graphics.Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // A width of 20 instead of 40 shows the rotate button swapped the sides before the crop.
        assertEquals(20, picture.getWidth());
        // Passing the capture screen's result back to the main screen makes it show the new
        // picture.
        org.robolectric.Shadows.shadowOf(main).receiveResult(open, android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(capture).getResultIntent());
        android.graphics.drawable.BitmapDrawable shown = (android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) main.findViewById(R.id.profilePic)).getDrawable();
        assertEquals(20, shown.getBitmap().getWidth());
    }

    @Test
    public void idleSessionExpiresAndAsksToLogInAgain() {
        LoginScreen login = loginScreen();
        Phone.type(login, R.id.mpin_edittext, "1234");
        Phone.click(login, R.id.btnLogin);
        MainActivity main = phone.follow(login, MainActivity.class);
        // six minutes without a request, past the session timeout of the settings
        AppConfig.calendar.add(java.util.Calendar.MINUTE, -6);
        // Leaving and returning runs the screen's lifecycle again, after which the expiry dialog
        // is expected.
        phone.leaveAndReturn(main);
        assertEquals("Session Expired Relogin", Phone.message());
        // its OK restarts the app from the launcher and ends the process (System.exit), not run here
    }

    /**
     * Static because ProfileTest and QuickTransferTest read views through it as well.
     */
    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void forcedMpinChangeThenTheNewMpinLogsIn() {
        // A different saved device id makes this phone another registered device, whose MPIN 2468
        // leads to a forced PIN change instead of the main screen.
        phone.deviceId("DEVICE-0002");
        LoginScreen login = loginScreen();
        Phone.type(login, R.id.mpin_edittext, "2468");
        Phone.click(login, R.id.btnLogin);
        ForceChangeMpin change = phone.follow(login, ForceChangeMpin.class);
        Phone.type(change, R.id.currMpin_edittext, "2468");
        Phone.type(change, R.id.newMpin_edittext, "1122");
        Phone.type(change, R.id.confMpin_edittext, "1122");
        // The forced change replaces the TPIN too, 8642 with 3344.
        Phone.type(change, R.id.currTpin_edittext, "8642");
        Phone.type(change, R.id.newTpin_edittext, "3344");
        Phone.type(change, R.id.confTpin_edittext, "3344");
        Phone.click(change, R.id.btnSave);
        phone.follow(change, MainActivity.class);

        LoginScreen again = loginScreen();
        Phone.type(again, R.id.mpin_edittext, "1122");
        Phone.click(again, R.id.btnLogin);
        phone.follow(again, MainActivity.class);
    }

    @Test
    public void wrongMpinIsRefused() {
        LoginScreen login = loginScreen();
        Phone.type(login, R.id.mpin_edittext, "9999");
        Phone.click(login, R.id.btnLogin);
        // A refusal starts no screen, so the outcome is read from the last dialog.
        assertEquals("Invalid MPIN", Phone.message());
    }
}
