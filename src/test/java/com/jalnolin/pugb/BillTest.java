/*
 * Pays and manages bills from the Banking menu against the bank's data for user PUGB1001, whose
 * account 10010001001 starts at 52340.75. A payment goes through a form and a confirm screen, then
 * TransferTest.confirm with a TPIN, whose first row is the outcome; the balance left is then read
 * from phone.bank. payBiller repeats the Pay a Biller form for the checks test. Whole lists are
 * read with AccountsTest.rows and single rows with BeneficiaryTest.row.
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

/** Billers, bills and recharges from the Banking menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class BillTest extends LoggedInTest {

    /**
     * The outcome row of an accepted bill payment.
     */
    static final String FORWARDED = "Transaction request has been forwarded successfully for processing.";

    @Test
    public void detailsAndDelete() {
        BillpayManager manager = banking("Manage Billers", BillpayManager.class);
        BeneficiaryTest.row(manager, R.id.billGride, 1).findViewById(R.id.viewDtls).performClick();
        BillpayDetails details = phone.follow(manager, BillpayDetails.class);
        // The details are read from every text in the window rather than from one grid.
        assertTrue(Phone.texts(details.getWindow().getDecorView()).containsAll(List.of("BSNL Landline", "Phone Number", "0612220000")));
        // the biller's own presented bills
        BeneficiaryTest.row(manager, R.id.billGride, 1).findViewById(R.id.viewBill).performClick();
        Phone.idle();
        assertEquals(1, AccountsTest.rows(phone.follow(manager, BillpayViewBills.class), R.id.transac_gride).size());
        BeneficiaryTest.row(manager, R.id.billGride, 0).findViewById(R.id.delBiller).performClick();
        assertEquals("Do you want to delete HOME ?", Phone.message());
        ProfileTest.yes();
        // The list changes only after leaving and returning, so HOME's row is gone and OFFICE
        // moves to position 0.
        phone.leaveAndReturn(manager);
        assertEquals(1, AccountsTest.rows(manager, R.id.billGride).size());
        BillpayManager again = banking("Manage Billers", BillpayManager.class);
        assertEquals("OFFICE", AccountsTest.rows(again, R.id.billGride).get(0).get(1));
    }

    @Test
    public void payAPresentedBill() {
        BillpayViewBills bills = banking("View Bills", BillpayViewBills.class);
        assertEquals(2, AccountsTest.rows(bills, R.id.transac_gride).size());
        BeneficiaryTest.row(bills, R.id.transac_gride, 0).findViewById(R.id.billPay).performClick();
        Phone.idle();
        BillPayQuciktrf pay = phone.follow(bills, BillPayQuciktrf.class);
        Phone.click(pay, R.id.btnSave);
        BillPayQuciktrfConfirm confirm = phone.follow(pay, BillPayQuciktrfConfirm.class);
        // Row 6 of the confirm grid is the presented bill amount that is debited.
        assertEquals(List.of("Bill Amount", "1240.00"), AccountsTest.rows(confirm, R.id.confirm_gride).get(6));
        // 4321 is the TPIN that is accepted; 0000 in the checks test is refused.
        assertEquals(List.of(FORWARDED), TransferTest.confirm(confirm, null, "4321").get(0));
        // 52340.75 - 1240.00 = 51100.75.
        assertEquals(51100.75, phone.bank.balance("10010001001"), 0.001);
        // the bill is paid: only the other one is presented
        assertEquals(1, AccountsTest.rows(banking("View Bills", BillpayViewBills.class), R.id.transac_gride).size());
    }

    /** Pay a Biller: the registered biller OFFICE and the amount, on to the confirm screen. */
    BillPaytrfConfirm payBiller(String amount) {
        BillPaytrf form = banking("Pay a Biller", BillPaytrf.class);
        // Entry 2 of the payee spinner is OFFICE; idle lets the selection load before the amount
        // is typed.
        TransferTest.select(form, R.id.txtBeneficiary, 2);
        Phone.idle();
        Phone.type(form, R.id.txtTranAmt, amount);
        Phone.click(form, R.id.btnSave);
        return phone.follow(form, BillPaytrfConfirm.class);
    }

    @Test
    public void payARegisteredBillerWithTheChecks() {
        BillPaytrf form = banking("Pay a Biller", BillPaytrf.class);
        BillPaytrfConfirm confirm;
        TransferTest.select(form, R.id.txtBeneficiary, 2);
        Phone.idle();
        Phone.click(form, R.id.btnSave);
        // A blank amount is stopped on the form, before the confirm screen.
        assertEquals("Amount Cannot be Blank", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtTranAmt, "900000");
        Phone.click(form, R.id.btnSave);
        confirm = phone.follow(form, BillPaytrfConfirm.class);
        // 900000 passes the form and fails only on confirming, on the balance of the debit
        // account.
        assertEquals(List.of("Insufficient balance in account 10010001001"), TransferTest.confirm(confirm, null, "4321").get(0));
        confirm = payBiller("20");
        // Each later try starts again from the form through payBiller.
        assertEquals(List.of("The least amount for this biller is Rs. 50"), TransferTest.confirm(confirm, null, "4321").get(0));
        confirm = payBiller("700");
        assertEquals(List.of("Invalid TPIN"), TransferTest.confirm(confirm, null, "0000").get(0));
        confirm = payBiller("700");
        assertEquals(List.of("Biller Name", "BSNL Landline"), AccountsTest.rows(confirm, R.id.confirm_gride).get(3));
        assertEquals(List.of(FORWARDED), TransferTest.confirm(confirm, null, "4321").get(0));
        // Only the accepted 700 is debited: 52340.75 - 700 = 51640.75, since the refused tries
        // left the balance as it was.
        assertEquals(51640.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void registerABiller() {
        BillpayManager manager = banking("Manage Billers", BillpayManager.class);
        assertEquals(2, AccountsTest.rows(manager, R.id.billGride).size());
        Phone.click(manager, R.id.addBenef);
        BillpayAdd add = phone.follow(manager, BillpayAdd.class);
        Phone.click(add, R.id.btnSave);
        assertEquals("Select Biller/Payee", Phone.message());
        ProfileTest.yes();
        // Without a biller, the form stays on screen.
        assertEquals(android.view.View.VISIBLE, add.findViewById(R.id.scrollView1).getVisibility());
        TransferTest.select(add, R.id.txtBillerPayee, 2);
        Phone.idle();
        android.view.ViewGroup fields = add.findViewById(R.id.relative1);
        // The consumer field has no id: it is the second child of the first field row in
        // relative1, present once the biller is chosen.
        android.widget.EditText consumer = (android.widget.EditText) ((android.view.ViewGroup) fields.getChildAt(0)).getChildAt(1);
        Phone.type(add, R.id.txtNickName, "shop");
        consumer.setText("51234");
        Phone.click(add, R.id.btnSave);
        // 51234 is refused as a consumer number; 512345678 below is accepted.
        assertEquals("Please check Consumer Number", Phone.message());
        ProfileTest.yes();
        consumer.setText("512345678");
        Phone.click(add, R.id.btnSave);
        assertEquals(List.of("Consumer Number", "512345678"), AccountsTest.rows(add, R.id.confirm_gride).get(5));
        Phone.click(add, R.id.btnSave);
        // The second Save submits and closes the add screen.
        assertTrue(add.isFinishing());
        phone.leaveAndReturn(manager);
        List<List<String>> billers = AccountsTest.rows(manager, R.id.billGride);
        // The new biller is row 2, with its nickname upper-cased and status Active.
        assertEquals(List.of("Biller Name", "SHOP", "South Bihar Power", "Status", "Active"), billers.get(2).subList(0, 5));
    }

    @Test
    public void mobileRecharge() {
        BillpayRecharge form = banking("Mobile Recharge", BillpayRecharge.class);
        TransferTest.select(form, R.id.txtBillerPayee, 2);
        Phone.idle();
        // The mobile number goes in the second child of the first field row, as in
        // registerABiller.
        android.view.ViewGroup fields = form.findViewById(R.id.relative1);
        ((android.widget.EditText) ((android.view.ViewGroup) fields.getChildAt(0)).getChildAt(1)).setText("9876500001");
        Phone.type(form, R.id.txtTranAmt, "199");
        Phone.click(form, R.id.btnSave);
        BillpayRechargeConfirm confirm = phone.follow(form, BillpayRechargeConfirm.class);
        assertEquals(List.of("Mobile Number", "9876500001"), AccountsTest.rows(confirm, R.id.confirm_gride).get(3));
        assertEquals(List.of("Airtel Prepaid recharge of Rs. 199.00 for 9876500001 is successful"), TransferTest.confirm(confirm, null, "4321").get(0));
        // 52340.75 - 199 = 52141.75.
        assertEquals(52141.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void bookTickets() {
        Ticketing form = banking("Book Tickets", Ticketing.class);
        TransferTest.select(form, R.id.txtFromAccount, 1);
        Phone.click(form, R.id.btnSave);
        String url = phone.follow(form, Goibibo.class).getIntent().getStringExtra("URL");
        // The URL must carry the user id and word-only token and checksum parameters, each
        // followed by a further parameter.
        assertTrue(url, url.contains("?user_id=PUGB1001&") && url.matches(".*&token=\\w+&checksum=\\w+&.*"));
    }
}
