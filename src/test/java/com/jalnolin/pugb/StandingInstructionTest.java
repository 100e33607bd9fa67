/*
 * Tests standing instructions and scheduled payments through the Banking menu as the logged-in
 * customer of LoggedInTest. form fills and saves a new instruction, and tick checks a list row so
 * that it can be deleted. Confirm screens are completed through TransferTest.confirm, with 4321 as
 * the valid TPIN. The tests check both the rows shown and what phone.bank holds afterwards; their
 * expected counts imply two standing instructions and two scheduled payments at the start of each
 * test.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.service.ScheduledPayViewDelete;
import com.brilavex.service.ScheduledPayViewDeleteConfirm;
import com.brilavex.service.StandInstViewDelete;
import com.brilavex.service.StandInstViewDeleteConfirm;
import com.brilavex.service.StandingInst;
import com.brilavex.service.StandingInstConfirm;

/** Standing instructions and scheduled payments from the Banking menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class StandingInstructionTest extends LoggedInTest {

    /** Ticks the row at that place of the list. */
    static void tick(Activity screen, int position) {
        // Asks the grid's adapter for the row's view instead of a drawn child, so the row need not
        // be on screen; position counts from 0.
        GridView grid = screen.findViewById(R.id.transac_gride);
        ((android.widget.CheckBox) grid.getAdapter().getView(position, null, grid).findViewById(R.id.chkselect)).performClick();
    }

    StandingInst form(String date, String instalments, String amount) {
        // Frequency position 1 shows as Monthly on the confirm screen. The form is returned after
        // Save so that the caller can read a refusal or follow on to the confirm screen.
        StandingInst form = banking("Create Standing Instruction", StandingInst.class);
        TransferTest.select(form, R.id.txtToAccount, 1);
        TransferTest.select(form, R.id.txtFrequency, 1);
        Phone.type(form, R.id.txtDate, date);
        Phone.type(form, R.id.txtnoofInst, instalments);
        Phone.type(form, R.id.txttrfAmt, amount);
        Phone.click(form, R.id.btnSave);
        return form;
    }

    @Test
    public void createStandingInstruction() {
        // The date starts blank and comes from the picker below, whose month is zero-based: 2027,
        // 0, 5 shows as 05-01-2027.
        StandingInst form = form("", "12", "1500");
        Phone.click(form, R.id.btnDate);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(2027, 0, 5);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        Phone.click(form, R.id.btnSave);
        StandingInstConfirm confirm = phone.follow(form, StandingInstConfirm.class);
        assertEquals(List.of(List.of("From Account", "10010001001 - Savings Bank"), List.of("To Account", "10010001002 - Current Account"),
                List.of("Frequency", "Monthly"), List.of("Start Date", "05-01-2027"), List.of("Number of Instalments", "12"), List.of("Amount", "1500")),
                AccountsTest.rows(confirm, R.id.confirm_gride));
        // Twelve monthly instalments end 11 months after the start, in December. The number 3
        // follows the two instructions already held, and the list then shows 3 rows.
        assertEquals(List.of("Standing instruction 3 registered: Rs. 1500.00 Monthly from 05-01-2027 until 05-12-2027"),
                TransferTest.confirm(confirm, null, "4321").get(0));
        StandInstViewDelete list = banking("View / Delete Standing Instruction", StandInstViewDelete.class);
        assertEquals(3, AccountsTest.rows(list, R.id.transac_gride).size());
    }

    @Test
    public void standingInstructionChecks() {
        // Each refusal is dismissed with ProfileTest.yes() before the next change. The checks come
        // in this order: blank amount, zero instalments, past start date, then a wrong TPIN.
        StandingInst form = form("05-01-2027", "12", "");
        assertEquals("Amount Cannot be Blank", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txttrfAmt, "1500");
        Phone.type(form, R.id.txtnoofInst, "0");
        Phone.click(form, R.id.btnSave);
        assertEquals("Invalid amount or number of instalments", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtnoofInst, "12");
        Phone.type(form, R.id.txtDate, "05-01-2020");
        Phone.click(form, R.id.btnSave);
        assertEquals("Start date cannot be a past date", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtDate, "05-01-2027");
        Phone.click(form, R.id.btnSave);
        StandingInstConfirm confirm = phone.follow(form, StandingInstConfirm.class);
        assertEquals(List.of("Invalid TPIN"), TransferTest.confirm(confirm, null, "1111").get(0));
    }

    @Test
    public void deleteStandingInstruction() {
        StandInstViewDelete list = banking("View / Delete Standing Instruction", StandInstViewDelete.class);
        Phone.click(list, R.id.btnSave);
        assertEquals("Select any one Standing Instruction", Phone.message());
        ProfileTest.yes();
        // After the Select checkbox, a grid row flattens to label and value pairs; index 1 is the
        // second instruction, which the confirm screen deletes as number 2.
        assertEquals(List.of("Select", "Frequency", "Yearly", "Amount", "20000.00", "End Date", "10-04-2034", "Debit Account", "10010001002",
                "Credit Account", "10010001004"), AccountsTest.rows(list, R.id.transac_gride).get(1));
        tick(list, 1);
        Phone.click(list, R.id.btnSave);
        StandInstViewDeleteConfirm confirm = phone.follow(list, StandInstViewDeleteConfirm.class);
        assertEquals(List.of("Amount", "20000.00"), AccountsTest.rows(confirm, R.id.confirm_gride).get(1));
        assertEquals(List.of("Standing instruction 2 deleted"), TransferTest.confirm(confirm, null, "4321").get(0));
        StandInstViewDelete again = banking("View / Delete Standing Instruction", StandInstViewDelete.class);
        // One of the two instructions remains.
        assertEquals(1, AccountsTest.rows(again, R.id.transac_gride).size());
    }

    @Test
    public void aSecondTickKeepsTheFirstInstruction() {
        StandInstViewDelete list = banking("View / Delete Standing Instruction", StandInstViewDelete.class);
        // Index 4 of a row is the amount value, after Select, Frequency, its value and Amount.
        String amount = AccountsTest.rows(list, R.id.transac_gride).get(0).get(4);
        tick(list, 0);
        tick(list, 1);
        Phone.click(list, R.id.btnSave);
        StandInstViewDeleteConfirm confirm = phone.follow(list, StandInstViewDeleteConfirm.class);
        // The confirm screen shows the amount of the first ticked row, so the second tick does not
        // replace the first.
        assertEquals(List.of("Amount", amount), AccountsTest.rows(confirm, R.id.confirm_gride).get(1));
    }

    @Test
    public void deleteScheduledPayment() {
        ScheduledPayViewDelete list = banking("Scheduled Payments", ScheduledPayViewDelete.class);
        List<List<String>> rows = AccountsTest.rows(list, R.id.transac_gride);
        assertEquals("Select", rows.get(0).get(0));
        // an executed payment can't be selected
        assertEquals(List.of("Status", "Executed"), rows.get(1).subList(10, 12));
        // Row 1 has no Select checkbox, so only row 0 can be ticked here.
        assertTrue(!rows.get(1).contains("Select"));
        tick(list, 0);
        Phone.click(list, R.id.btnSave);
        ScheduledPayViewDeleteConfirm confirm = phone.follow(list, ScheduledPayViewDeleteConfirm.class);
        assertEquals(List.of("Amount", "3000.00"), AccountsTest.rows(confirm, R.id.confirm_gride).get(1));
        Phone.type(confirm, R.id.tranPintxt, "4321");
        Phone.click(confirm, R.id.btnSave);
        // Confirming returns to a fresh list whose first row is now the NEFT payment, and the bank
        // keeps one of its two scheduled payments.
        ScheduledPayViewDelete refreshed = phone.follow(confirm, ScheduledPayViewDelete.class);
        assertEquals("NEFT Transfer", AccountsTest.rows(refreshed, R.id.transac_gride).get(0).get(1));
        assertEquals(1, phone.bank.scheduled("PUGB1001").size());
    }
}
