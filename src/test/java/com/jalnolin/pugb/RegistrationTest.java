/*
 * Drives device registration end to end through the app's screens, on a Phone created before each
 * test and stopped after it. registerMobile and pickCustomer hold the shared first steps: Login on
 * LaunchScreen leads to mobile-number entry, and the OTP the phone's bank recorded for that number
 * is read back from bank.lastOtp, so no test needs to know its value. Each test then follows one
 * route (branch PIN, account number with debit card, refused input, or a plain pick of a customer)
 * and checks which user id the bank ends up registering.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Registering a device, from the start, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class RegistrationTest {

    Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(0);
    }

    @After
    public void tearDown() {
        // JUnit runs @After even when the test fails, so the phone is stopped either way.
        phone.stop();
    }

    /** The launch screen's Login on a new device, then the mobile number. */
    RegisterMobile registerMobile() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.login);
        return phone.follow(launch, RegisterMobile.class);
    }

    /** Mobile number and OTP, then the customer at the given place in the bank's list. */
    LoginScreenOrBranch pickCustomer(int index) {
        RegisterMobile mobile = registerMobile();
        Phone.type(mobile, R.id.txtmobile, "9876500001");
        Phone.click(mobile, R.id.btnSubmit);
        RegisterOtp otp = phone.follow(mobile, RegisterOtp.class);
        Phone.type(otp, R.id.txtotp, phone.bank.lastOtp.get("9876500001"));
        Phone.click(otp, R.id.btnSubmit);
        // The OTP submit opens a dialog listing the customers on that mobile number; checking a
        // row and pressing the positive button picks one.
        AlertDialog customers = dialog();
        customers.getListView().setItemChecked(index, true);
        customers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The screen that follows depends on the customer picked, so the intent is returned
        // unlaunched and the caller chooses the activity class to launch it with.
        return new LoginScreenOrBranch(otp, Phone.waitForStart(otp));
    }

    /**
     * Holds pickCustomer's result: the activity that started the next screen and the intent it
     * used.
     */
    static class LoginScreenOrBranch {
        final android.app.Activity from;
        final Intent next;

        LoginScreenOrBranch(android.app.Activity from, Intent next) {
            this.from = from;
            this.next = next;
        }
    }

    @Test
    public void withBranchPinThenNewPinsAndFirstLogin() {
        // Customer 1 leads to the branch-PIN screen, while customer 0 of the same list goes
        // straight to LoginScreen in byMobileNumberAndOtp.
        LoginScreenOrBranch picked = pickCustomer(1);
        BrnRegisterValidateMpin branch = phone.launch(BrnRegisterValidateMpin.class, picked.next);
        Phone.type(branch, R.id.mpin_edittext, "5555");
        Phone.type(branch, R.id.tpin_edittext, "6666");
        Phone.click(branch, R.id.btnSubmit);
        MpinScreen pins = phone.follow(branch, MpinScreen.class);
        // setPins fills the new MPIN and TPIN and returns the LoginScreen that follows; after it
        // the bank is expected to hold PUGB1003 under AppConfig.hostName.
        LoginScreen login = phone.setPins(pins, "2580", "1470");
        assertEquals("PUGB1003", phone.bank.registeredUser(app.session.AppConfig.hostName));

        Phone.type(login, R.id.mpin_edittext, "2580");
        Phone.click(login, R.id.btnLogin);
        // This first login asks a security question: question 2 is picked and its answer must
        // match for MainActivity to open.
        LoginOtpScreen question = phone.follow(login, LoginOtpScreen.class);
        Phone.pickQuestion(question, 2);
        Phone.type(question, R.id.secreatAnswer, "Patna");
        Phone.click(question, R.id.btnSubmit);
        phone.follow(question, MainActivity.class);
    }

    @Test
    public void byAccountNumberOtpAndDebitCard() {
        RegisterMobile mobile = registerMobile();
        Phone.type(mobile, R.id.txtmobile, "9000000000");
        Phone.click(mobile, R.id.btnSubmit);
        // This number brings up a dialog instead of the OTP screen; its positive button leads on
        // to registration by account number.
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisterScreen account = phone.follow(mobile, RegisterScreen.class);
        Phone.type(account, R.id.txtAccountNo, "10020002001");
        Phone.type(account, R.id.txtTranAmt, "1500");
        Phone.click(account, R.id.btnProceed);
        AlertDialog customers = dialog();
        customers.getListView().setItemChecked(0, true);
        customers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OtpScreen otp = phone.follow(account, OtpScreen.class);
        // Here the OTP is keyed by the picked customer's user id, not by the mobile number.
        Phone.type(otp, R.id.txtotp, phone.bank.lastOtp.get("PUGB1002"));
        Phone.pickQuestion(otp, 0);
        Phone.type(otp, R.id.secreatAnswer, "Sharma");
        Phone.click(otp, R.id.btnSubmit);
        RegisterDebit card = phone.follow(otp, RegisterDebit.class);
        Phone.type(card, R.id.txtdebit1, "4591");
        Phone.type(card, R.id.txtdebit2, "2300");
        Phone.type(card, R.id.txtdebit3, "0000");
        Phone.type(card, R.id.txtdebit4, "2001");
        Phone.type(card, R.id.txtExpirayDate1, "11");
        Phone.type(card, R.id.txtExpirayDate2, "28");
        Phone.type(card, R.id.txtDepitPin, "2222");
        Phone.click(card, R.id.btnProceed);
        LoginScreen login = phone.setPins(phone.follow(card, MpinScreen.class), "3690", "1357");
        assertEquals("PUGB1002", phone.bank.registeredUser(app.session.AppConfig.hostName));
        Phone.type(login, R.id.mpin_edittext, "3690");
        Phone.click(login, R.id.btnLogin);
        // With the PINs just set, this login is expected to force an MPIN change instead of
        // opening the main screen.
        phone.follow(login, ForceChangeMpin.class);
    }

    @Test
    public void wrongOtpAndMismatchedPinsAreRefused() {
        RegisterMobile mobile = registerMobile();
        Phone.type(mobile, R.id.txtmobile, "9876500002");
        Phone.click(mobile, R.id.btnSubmit);
        RegisterOtp otp = phone.follow(mobile, RegisterOtp.class);
        // Types whichever fixed code differs from the one sent, so the OTP is always wrong: if the
        // bank sent 000000, the test types 111111.
        Phone.type(otp, R.id.txtotp, "000000".equals(phone.bank.lastOtp.get("9876500002")) ? "111111" : "000000");
        Phone.click(otp, R.id.btnSubmit);
        assertEquals("Invalid OTP", Phone.message());

        // MpinScreen is launched directly with the extras of a branch registration, so only the
        // PIN check is exercised.
        Intent branch = new Intent().putExtra("USER_ID", "PUGB1003").putExtra("SPFUSER", "1");
        MpinScreen pins = phone.launch(MpinScreen.class, branch);
        Phone.type(pins, R.id.newMpin_edittext, "2580");
        // One digit off the new MPIN while the TPIN pair matches, so the message names only the
        // MPIN pair.
        Phone.type(pins, R.id.confMpin_edittext, "2581");
        Phone.type(pins, R.id.newTranMpin_edittext, "1470");
        Phone.type(pins, R.id.confTranMpin_edittext, "1470");
        Phone.click(pins, R.id.btnLogin);
        assertEquals("New Mpin and Confirm Mpin Doesn't Match", Phone.message());
    }

    static AlertDialog dialog() {
        // Must be called right after the step that shows the dialog, since it returns the latest
        // one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void byMobileNumberAndOtp() {
        RegisterMobile mobile = registerMobile();
        Phone.type(mobile, R.id.txtmobile, "9876500001");
        Phone.click(mobile, R.id.btnSubmit);
        RegisterOtp otp = phone.follow(mobile, RegisterOtp.class);
        Phone.type(otp, R.id.txtotp, phone.bank.lastOtp.get("9876500001"));
        Phone.click(otp, R.id.btnSubmit);
        AlertDialog customers = dialog();
        assertEquals(2, customers.getListView().getCount());
        customers.getListView().setItemChecked(0, true);
        customers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginScreen login = phone.follow(otp, LoginScreen.class);
        // Customer 0 of the two on this number registers as PUGB1001, shown on the login screen.
        assertEquals("PUGB1001", ((TextView) login.findViewById(R.id.txtUserId)).getText().toString());
    }
}
