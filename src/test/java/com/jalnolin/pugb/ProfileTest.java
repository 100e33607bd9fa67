package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import com.brilavex.service.AadharSeeding;
import com.brilavex.service.AadharSeedingConfirm;
import com.brilavex.service.EbankingBlock;
import com.brilavex.service.EmailRegister;
import com.brilavex.service.UpdateUserProfile;
import com.brilavex.service.UserProfileView;
import com.mobile.banking.MenuService;

/** The Settings menu: profile, e-mail, Aadhaar seeding, e-banking block, new PINs, security question. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowRootBeer.class, ShadowResourceNames.class})
public class ProfileTest extends LoggedInTest {

    // Presses the positive button of the latest dialog, then waits so any request the answer
    // starts finishes before the next assertion. It casts to the platform AlertDialog, unlike the
    // androidx dialog pickQuestion reads.
    static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }

    // The expected grid rows: name and user id alone, then label and value pairs. The same rows
    // must appear whether the profile is opened from the menu or from the main screen.
    static final List<List<String>> PROFILE = List.of(List.of("Asha Verma"), List.of("PUGB1001"), List.of("Mobile Number", "9876500001"),
            List.of("Email Id", "pugb1001@example.in"), List.of("Address", "Station Road, Patna"));

    @Test
    public void profileFromTheMenuAndTheMainScreen() {
        assertEquals(PROFILE, AccountsTest.rows(settings("View Profile", UserProfileView.class), R.id.gridView1));
        // The main screen's profile view starts the same profile screen directly, without the
        // menu.
        Phone.click(main, R.id.profileView);
        assertEquals(PROFILE, AccountsTest.rows(phone.follow(main, UserProfileView.class), R.id.gridView1));
    }

    @Test
    public void profileUpdateShowsTheCustomer() {
        UpdateUserProfile update = settings("Update Profile", UpdateUserProfile.class);
        assertEquals("Asha Verma", LoginTest.text(update, R.id.customerName));
        assertEquals("PUGB1001", LoginTest.text(update, R.id.customerCode));
        // Saving without any edits still gets the success toast and closes the screen.
        Phone.click(update, R.id.btnSave);
        assertEquals("Profile Updated Successfully", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());
    }

    @Test
    public void emailChangeIsSeenByTheNextRequest() {
        EmailRegister email = settings("E-mail Address", EmailRegister.class);
        assertEquals("pugb1001@example.in", LoginTest.text(email, R.id.RegisteredEmail));
        Phone.type(email, R.id.email, "asha.verma@example");
        Phone.click(email, R.id.btnSubmit);
        // The malformed address is refused only after the confirmation is accepted, so yes comes
        // before the message check.
        yes();
        assertEquals("Invalid e-mail address", Phone.message());
        Phone.type(email, R.id.email, "asha.verma@example.in");
        Phone.click(email, R.id.btnSubmit);
        assertEquals("Do you want to continue with email Registration ?", Phone.message());
        yes();
        assertEquals("Your e-mail address is now asha.verma@example.in", Phone.message());
        // Opening the screen again shows the registered address, which is now the changed one.
        assertEquals("asha.verma@example.in", LoginTest.text(settings("E-mail Address", EmailRegister.class), R.id.RegisteredEmail));
    }

    @Test
    public void aadhaarSeedingWithTheTpin() {
        AadharSeeding seeding = settings("Aadhaar Seeding", AadharSeeding.class);
        // Eleven digits are refused by the length check.
        Phone.type(seeding, R.id.txtaadharNo, "12345678901");
        Phone.click(seeding, R.id.btnSubmit);
        assertEquals("Aadhaar number must have 12 digits", Phone.message());
        ((com.rey.material.widget.Spinner) seeding.findViewById(R.id.txtaccNumber)).setSelection(1);
        // the number read from the QR code of the Aadhaar letter by a scanner app
        Phone.clickText(seeding, "Scan Aadhaar QR Code");
        // The scan button starts a scanner by intent action for a result. The test replies with a
        // scan's XML, and the screen fills the number and name from its uid and name attributes.
        android.content.Intent scan = org.robolectric.Shadows.shadowOf(seeding).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        org.robolectric.Shadows.shadowOf(seeding).receiveResult(scan, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("SCAN_RESULT",
                "<?xml version=\"1.0\"?><PrintLetterBarcodeData uid=\"123456789012\" name=\"Asha Verma\" gender=\"F\" yob=\"1985\" vtc=\"Patna\" state=\"Bihar\" pc=\"800001\"/>"));
        assertEquals("123456789012", LoginTest.text(seeding, R.id.txtaadharNo));
        assertEquals("Asha Verma", LoginTest.text(seeding, R.id.aadharName));
        Phone.click(seeding, R.id.btnSubmit);
        AadharSeedingConfirm confirm = phone.follow(seeding, AadharSeedingConfirm.class);
        Phone.type(confirm, R.id.tranPintxt, "9999");
        Phone.click(confirm, R.id.btnSave);
        // A wrong TPIN leaves the refusal alone in the first row of the confirm grid.
        assertEquals(List.of("Invalid TPIN"), AccountsTest.rows(confirm, R.id.confirm_gride).get(0));
        // Submitting the form again opens a fresh confirm screen for the second attempt.
        Phone.click(seeding, R.id.btnSubmit);
        confirm = phone.follow(seeding, AadharSeedingConfirm.class);
        Phone.type(confirm, R.id.tranPintxt, "4321");
        Phone.click(confirm, R.id.btnSave);
        List<List<String>> result = AccountsTest.rows(confirm, R.id.confirm_gride);
        assertEquals(List.of("Aadhaar number linked to account 10010001002"), result.get(0));
        // Only the label of the reference row is checked, not its number.
        assertEquals("Reference Number", result.get(2).get(0));
        // The settings helper is not used here because it expects the seeding screen to open. With
        // the number already linked, the entry shows a dialog instead.
        Phone.click(main, R.id.txt_settings);
        MenuService menu = phone.follow(main, MenuService.class);
        Phone.tapMenu(menu, "Aadhaar Seeding");
        // 9012 is the last four digits of the scanned uid 123456789012.
        assertEquals("Aadhaar number ending 9012 is already linked to account 10010001002", Phone.message());
    }

    @Test
    public void ebankingBlockRefusesTheNextLogin() {
        EbankingBlock block = settings("Block E-Banking", EbankingBlock.class);
        assertEquals("PUGB1001", LoginTest.text(block, R.id.userId));
        Phone.type(block, R.id.remarks, "Phone lost");
        Phone.click(block, R.id.btnSubmit);
        assertEquals("Do you want to continue with user blocking ?", Phone.message());
        yes();
        assertEquals("Mobile banking is blocked for user PUGB1001. Please contact your branch to unblock it", Phone.message());
        // A fresh login with the correct MPIN 1234 is now refused, with a message different from a
        // wrong MPIN's.
        LaunchScreen launch = phone.launch(LaunchScreen.class, new android.content.Intent());
        Phone.click(launch, R.id.login);
        LoginScreen login = phone.follow(launch, LoginScreen.class);
        Phone.type(login, R.id.mpin_edittext, "1234");
        Phone.click(login, R.id.btnLogin);
        assertEquals("Mobile banking is blocked for this user. Please contact your branch", Phone.message());
    }

    // Fills the PIN change form and saves. The new TPIN goes into both TPIN fields, so only the
    // MPIN confirmation can be made to differ.
    static void pins(ChangeMpin change, String mpin, String newMpin, String confirmMpin, String tpin, String newTpin) {
        Phone.type(change, R.id.currMpin_edittext, mpin);
        Phone.type(change, R.id.newMpin_edittext, newMpin);
        Phone.type(change, R.id.confMpin_edittext, confirmMpin);
        Phone.type(change, R.id.currTpin_edittext, tpin);
        Phone.type(change, R.id.newTpin_edittext, newTpin);
        Phone.type(change, R.id.confTpin_edittext, newTpin);
        Phone.click(change, R.id.btnSave);
    }

    @Test
    public void changedPinsLogIn() {
        ChangeMpin change = settings("Change MPIN / TPIN", ChangeMpin.class);
        // 5679 against 5678 trips the confirmation check.
        pins(change, "1234", "5678", "5679", "4321", "8765");
        assertEquals("New Mpin and Confirm Mpin Doesn't Match", Phone.message());
        yes();
        // A new TPIN of 5678, equal to the new MPIN, is refused next.
        pins(change, "1234", "5678", "5678", "4321", "5678");
        assertEquals("New Mpin and New Tpin cannot be same", Phone.message());
        yes();
        pins(change, "1234", "5678", "5678", "4321", "8765");
        assertTrue(Phone.message().startsWith("Mpin & TPin changed Successfully."));
        yes();
        // Accepting the success message returns to the main screen.
        phone.follow(change, MainActivity.class);
        assertEquals("Invalid MPIN", loginWith("1234"));
        assertEquals(null, loginWith("5678"));
    }

    /** Logs in again from the start; the refusal, or null when the main screen opens. */
    String loginWith(String mpin) {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new android.content.Intent());
        Phone.click(launch, R.id.login);
        LoginScreen login = phone.follow(launch, LoginScreen.class);
        Phone.type(login, R.id.mpin_edittext, mpin);
        Phone.click(login, R.id.btnLogin);
        // Only a start of MainActivity counts as success; any other outcome returns the latest
        // dialog's message.
        android.content.Intent next = Phone.waitForStart(login);
        return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName()) ? null : Phone.message();
    }

    @Test
    public void securityQuestionSendsTheQuestionChosen() {
        RESETSQA reset = settings("Security Question", RESETSQA.class);
        Phone.pickQuestion(reset, 2);
        Phone.type(reset, R.id.secreatAnswer, "Patna");
        Phone.click(reset, R.id.btnSubmit);
        assertEquals("Security Questions Updated Successfully", Phone.message());
        assertEquals("3", phone.bank.securityQuestion("PUGB1001"));
    }
}
