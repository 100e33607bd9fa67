/*
 * Runs the cheque services of the Requests menu (book request, status, stop and revoke) against
 * the simulated bank's cheque records. Each service is a form followed by a confirmation screen
 * that asks for the TPIN, so TransferTest.confirm with TPIN 4321 completes it and returns the
 * result rows. statusForm only submits a number and leaves the account at its default, and status
 * also confirms. A stop or revoke is checked by asking for the status again.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.service.*;

/** Cheque book request, cheque status, stop and revoke from the Requests menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class ChequeTest extends LoggedInTest {

    @Test
    public void chequeBookFollowsTheLastOne() {
        ChequeBookReq form = requests("Cheque Book Request", ChequeBookReq.class);
        // Account index 1 is 10010001002, the current account, and leaves index 1 means a 50-leaf
        // book.
        TransferTest.select(form, R.id.txtFromAccount, 1);
        TransferTest.select(form, R.id.noOfLeaves, 1);
        Phone.click(form, R.id.btnSubmit);
        ChequeBookReqConfirm confirm = phone.follow(form, ChequeBookReqConfirm.class);
        assertEquals(List.of(List.of("Account", "10010001002 - Current Account"), List.of("Number of Leaves", "50")), AccountsTest.rows(confirm, R.id.confirm_gride));
        // The new book is numbered 200051 through 200100, 50 numbers counting both ends.
        assertEquals(List.of("A cheque book of 50 leaves (200051 to 200100) will be sent to your address"), TransferTest.confirm(confirm, null, "4321").get(0));
        // its cheques are then the account's
        ChequeStatus enquiry = requests("Cheque Status", ChequeStatus.class);
        TransferTest.select(enquiry, R.id.txtFromAccount, 1);
        // 200075 falls inside the new book, so it is found as one of the account's cheques.
        Phone.type(enquiry, R.id.txtchequeNum, "200075");
        // The focus is set by hand here as well, in the same way as in statusForm.
        org.robolectric.Shadows.shadowOf(enquiry).setCurrentFocus(enquiry.findViewById(R.id.txtchequeNum));
        Phone.click(enquiry, R.id.btnSubmit);
        assertEquals(List.of("Cheque 200075 is not presented"), TransferTest.confirm(phone.follow(enquiry, ChequeStatusConfirm.class), null, "4321").get(0));
    }

    /**
     * Submits the number for the default account; the caller reads either the dialog or the
     * confirmation that follows.
     */
    ChequeStatus statusForm(String number) {
        ChequeStatus form = requests("Cheque Status", ChequeStatus.class);
        Phone.type(form, R.id.txtchequeNum, number);
        // the field typed in keeps the focus (Robolectric keeps the activity's focus apart)
        org.robolectric.Shadows.shadowOf(form).setCurrentFocus(form.findViewById(R.id.txtchequeNum));
        Phone.click(form, R.id.btnSubmit);
        return form;
    }

    List<List<String>> status(String number) {
        ChequeStatus form = statusForm(number);
        // Before confirmation, the form echoes the number in its label, with no space after the
        // colon.
        assertEquals("Cheque Number:" + number, LoginTest.text(form, R.id.chequeNum));
        return TransferTest.confirm(phone.follow(form, ChequeStatusConfirm.class), null, "4321");
    }

    @Test
    public void stoppedThenRevoked() {
        // 100001 is already paid, while 100003 has not been presented, so only the latter can be
        // stopped.
        assertEquals(List.of("Cheque 100001 is paid"), status("100001").get(0));
        assertEquals(List.of("Cheque 100003 is not presented"), status("100003").get(0));
        ChequeStop stop = requests("Stop Cheque", ChequeStop.class);
        Phone.type(stop, R.id.txtchequeNofrom, "100003");
        Phone.click(stop, R.id.btnSubmit);
        assertEquals(List.of("Payment of cheque 100003 is stopped"), TransferTest.confirm(phone.follow(stop, ChequeStopConfirm.class), null, "4321").get(0));
        assertEquals(List.of("Cheque 100003 is stopped"), status("100003").get(0));
        ChequeRevoke revoke = requests("Revoke Stop Cheque", ChequeRevoke.class);
        Phone.type(revoke, R.id.txtchequeNofrom, "100003");
        Phone.click(revoke, R.id.btnSubmit);
        assertEquals(List.of("The stop of cheque 100003 is revoked"), TransferTest.confirm(phone.follow(revoke, ChequeRevokeConfirm.class), null, "4321").get(0));
        // Revoking the stop sets 100003 back to not presented.
        assertEquals(List.of("Cheque 100003 is not presented"), status("100003").get(0));
    }

    @Test
    public void chequeChecks() {
        // With an empty number, the form shows a dialog and goes no further.
        statusForm("");
        assertEquals("Please enter cheque number.", Phone.message());
        ProfileTest.yes();
        statusForm("300001");
        assertEquals("Cheque 300001 is not of this account's cheque books", Phone.message());
        ProfileTest.yes();
        ChequeStop stop = requests("Stop Cheque", ChequeStop.class);
        Phone.type(stop, R.id.txtchequeNofrom, "100002");
        Phone.click(stop, R.id.btnSubmit);
        // A cheque that has been paid is refused at the form, before any TPIN is asked for.
        assertEquals("Cheque 100002 is paid and can't be stopped", Phone.message());
        ProfileTest.yes();
        ChequeRevoke revoke = requests("Revoke Stop Cheque", ChequeRevoke.class);
        Phone.type(revoke, R.id.txtchequeNofrom, "100004");
        Phone.click(revoke, R.id.btnSubmit);
        // Cheque 100004 gets through the revoke form, and the confirmation then fails on the wrong
        // TPIN 9999.
        assertEquals(List.of("Invalid TPIN"), TransferTest.confirm(phone.follow(revoke, ChequeRevokeConfirm.class), null, "9999").get(0));
    }
}
