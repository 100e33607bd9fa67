/*
 * Tests the transfers of the Banking menu for the LoggedInTest customer: own account, RD, within
 * bank, scheduled, NEFT and RTGS, plus the refusals. Each test opens a form with banking(), fills
 * it, follows to its confirm screen and completes that screen through confirm. confirm uses TPIN
 * 4321 and, where asked, the OTP read from phone.bank.lastOtp. Results are checked on the result
 * rows and in phone.bank's balances; the expected numbers follow from opening balances of 52340.75
 * on 10010001001 and 120500 on 10010001002.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.service.Paynefttrf;
import com.brilavex.service.PaynefttrfConfirm;
import com.brilavex.service.Payowntrf;
import com.brilavex.service.PayowntrfConfirm;
import com.brilavex.service.Payrtgstrf;
import com.brilavex.service.PayrtgstrfConfirm;
import com.brilavex.service.Paythptrf;
import com.brilavex.service.PaythptrfConfirm;
import com.mobile.banking.MenuService;

/** Own-account, in-bank, NEFT and RTGS transfers from the Banking menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class TransferTest extends LoggedInTest {

    /**
     * The confirm screen: OTP when asked for, TPIN, confirm; the result rows. They come in a new
     * list, so the rows the grid was drawing do not change behind it.
     */
    static List<List<String>> confirm(Activity confirm, String otp, String tpin) {
        // A null otp skips the OTP field, for confirm screens that do not ask for one.
        if (otp != null) {
            Phone.type(confirm, R.id.otp, otp);
        }
        Phone.type(confirm, R.id.tranPintxt, tpin);
        android.widget.GridView grid = confirm.findViewById(R.id.confirm_gride);
        android.widget.Adapter shown = grid.getAdapter();
        // The first row is read from the same adapter before Save and after it. If the result rows
        // were written into the list that adapter holds, the two would differ and the assertion
        // would fail.
        List<String> firstRow = Phone.texts(shown.getView(0, null, grid));
        Phone.click(confirm, R.id.btnSave);
        assertEquals(firstRow, Phone.texts(shown.getView(0, null, grid)));
        // The grid now holds the result rows, and row 0 carries the outcome or refusal.
        return AccountsTest.rows(confirm, R.id.confirm_gride);
    }

    static void select(Activity screen, int spinner, int position) {
        ((com.rey.material.widget.Spinner) screen.findViewById(spinner)).setSelection(position);
    }

    /**
     * Expected as row 3 of a successful result.
     */
    static final String QUOTE = "Please quote your Reference number for all the queries related to this request.";

    @Test
    public void ownAccountTransferWithOtpMovesTheMoney() {
        Payowntrf form = banking("Own Account Transfer", Payowntrf.class);
        select(form, R.id.txtFromAccount, 1);
        // Choosing 10010001002 as the From account leaves 10010001001 as the only To account.
        assertEquals(List.of("10010001001 - Savings Bank"), Phone.texts(form.findViewById(R.id.txtToAccount)));
        Phone.type(form, R.id.txtTranAmt, "20000");
        Phone.type(form, R.id.txtTranRemarks, "Savings");
        Phone.click(form, R.id.btnSave);
        PayowntrfConfirm confirm = phone.follow(form, PayowntrfConfirm.class);
        assertEquals(List.of(List.of("From Account", "10010001002 - Current Account"), List.of("To Account", "10010001001 - Savings Bank"),
                List.of("Amount", "20000"), List.of("Remarks", "Savings")), AccountsTest.rows(confirm, R.id.confirm_gride));
        List<List<String>> result = confirm(confirm, phone.bank.lastOtp.get("PUGB1001"), "4321");
        assertEquals(List.of("Transfer of Rs. 20000.00 to 10010001001 is successful"), result.get(0));
        assertEquals(List.of(QUOTE), result.get(3));
        // 52340.75 + 20000 = 72340.75 on savings, and 120500 - 20000 = 100500 on the current
        // account.
        assertEquals(72340.75, phone.bank.balance("10010001001"), 0.001);
        assertEquals(100500.0, phone.bank.balance("10010001002"), 0.001);
    }

    @Test
    public void transferToAnRdAccount() {
        Payowntrf form = banking("Transfer to RD", Payowntrf.class);
        Phone.type(form, R.id.txtTranAmt, "2000");
        Phone.click(form, R.id.btnSave);
        confirm(phone.follow(form, PayowntrfConfirm.class), null, "4321");
        assertEquals(26000.0, phone.bank.balance("10010001003"), 0.001);
    }

    @Test
    public void inBankTransferCreditsTheBeneficiaryAndShowsInTheHistory() {
        Paythptrf form = banking("Within Bank Transfer", Paythptrf.class);
        select(form, R.id.txtBeneficiary, 1);
        Phone.type(form, R.id.txtTranAmt, "500");
        Phone.type(form, R.id.txtTranRemarks, "Gift");
        Phone.click(form, R.id.btnSave);
        PaythptrfConfirm confirm = phone.follow(form, PaythptrfConfirm.class);
        assertEquals(List.of("Beneficiary", "Ravi Kumar"), AccountsTest.rows(confirm, R.id.confirm_gride).get(1));
        assertEquals(List.of("Transfer of Rs. 500.00 to 10020002001 is successful"), confirm(confirm, null, "4321").get(0));
        // Savings goes from 52340.75 to 51840.75 after the 500, and beneficiary 1 is account
        // 10020002001 of this bank.
        assertEquals(51840.75, phone.bank.balance("10010001001"), 0.001);
        assertEquals(9250.5, phone.bank.balance("10020002001"), 0.001);
        com.brilavex.service.TransactionHist history = banking("Transaction History", com.brilavex.service.TransactionHist.class);
        List<String> latest = AccountsTest.rows(history, R.id.transac_hist).get(0);
        // The new transfer is the first history row, with its amount at index 5.
        assertEquals(List.of("Within Bank Transfer", "500.00"), List.of(latest.get(0), latest.get(5)));
    }

    @Test
    public void inBankTransferScheduledForALaterDate() {
        Paythptrf form = banking("Within Bank Transfer", Paythptrf.class);
        select(form, R.id.txtBeneficiary, 2);
        Phone.type(form, R.id.txtTranAmt, "750");
        ((com.rey.material.widget.Switch) form.findViewById(R.id.swit)).setChecked(true);
        Phone.click(form, R.id.btnScheduleDate);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.Calendar later = java.util.Calendar.getInstance();
        later.add(java.util.Calendar.DAY_OF_MONTH, 10);
        picker.updateDate(later.get(java.util.Calendar.YEAR), later.get(java.util.Calendar.MONTH), later.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        String date = new java.text.SimpleDateFormat("dd-MM-yyyy").format(later.getTime());
        assertEquals(date, LoginTest.text(form, R.id.txtScheduleDate));
        Phone.click(form, R.id.btnSave);
        PaythptrfConfirm confirm = phone.follow(form, PaythptrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 750.00 to 10030003001 is scheduled for " + date), confirm(confirm, null, "4321").get(0));
        // A scheduled transfer moves nothing yet, so savings stays at 52340.75.
        assertEquals(52340.75, phone.bank.balance("10010001001"), 0.001);
        com.brilavex.service.ScheduledPayViewDelete scheduled = banking("Scheduled Payments", com.brilavex.service.ScheduledPayViewDelete.class);
        // It follows the two scheduled payments already held, as row 2; its type, amount and date
        // sit at indexes 2, 4 and 6.
        List<String> added = AccountsTest.rows(scheduled, R.id.transac_gride).get(2);
        assertEquals(List.of("Within Bank Transfer", "750.00", date), List.of(added.get(2), added.get(4), added.get(6)));
    }

    @Test
    public void neftTransferDebitsTheAccount() {
        Paynefttrf form = banking("NEFT Transfer", Paynefttrf.class);
        select(form, R.id.txtBeneficiary, 1);
        // Picking beneficiary 1 fills in its IFSC code on the form.
        assertEquals("SBIN0001234", LoginTest.text(form, R.id.txtIFSCCode));
        Phone.type(form, R.id.txtTranAmt, "1500");
        Phone.type(form, R.id.txtTranRemarks, "Fees");
        Phone.click(form, R.id.btnSave);
        PaynefttrfConfirm confirm = phone.follow(form, PaynefttrfConfirm.class);
        assertEquals(List.of("Bank Name", "State Bank of India"), AccountsTest.rows(confirm, R.id.confirm_gride).get(4));
        assertEquals(List.of("Transfer of Rs. 1500.00 to 20104455667 (SBIN0001234) is successful"), confirm(confirm, null, "4321").get(0));
        // After success, the input layout is hidden and the result layout shown.
        assertEquals(android.view.View.GONE, confirm.findViewById(R.id.trnalayout).getVisibility());
        assertEquals(android.view.View.VISIBLE, confirm.findViewById(R.id.Layout_result).getVisibility());
        // 52340.75 - 1500 = 50840.75.
        assertEquals(50840.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void rtgsTakesLargeAmountsWithinTheBalance() {
        Payrtgstrf form = banking("RTGS Transfer", Payrtgstrf.class);
        select(form, R.id.txtFromAccount, 1);
        // each beneficiary once, by its own RTGS type and not again by its NEFT/RTGS/IMPS-P2A type
        assertEquals(3, ((com.rey.material.widget.Spinner) form.findViewById(R.id.txtBeneficiary)).getAdapter().getCount());
        select(form, R.id.txtBeneficiary, 1);
        Phone.type(form, R.id.txtTranAmt, "150000");
        Phone.click(form, R.id.btnSave);
        // The RTGS minimum is checked first, then the balance: 250000 exceeds the 120500 in
        // 10010001002.
        assertEquals("RTGS is for amounts of Rs. 2,00,000 and above", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtTranAmt, "250000");
        Phone.click(form, R.id.btnSave);
        assertEquals("Insufficient balance in account 10010001002", Phone.message());
        ProfileTest.yes();
        // The credit of 200000 lifts the balance to 320500, so the same form now passes;
        // afterwards 320500 - 250000 = 70500.
        phone.bank.book("10010001002", "CR", 200000, "Deposit");
        Phone.click(form, R.id.btnSave);
        PayrtgstrfConfirm confirm = phone.follow(form, PayrtgstrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 250000.00 to 20104455667 (SBIN0001234) is successful"),
                confirm(confirm, phone.bank.lastOtp.get("PUGB1001"), "4321").get(0));
        assertEquals(70500.0, phone.bank.balance("10010001002"), 0.001);
    }

    @Test
    public void amountTpinAndOtpAreChecked() {
        Payowntrf form = banking("Own Account Transfer", Payowntrf.class);
        Phone.click(form, R.id.btnSave);
        assertEquals("Amount Cannot be Blank", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtTranAmt, "0");
        Phone.click(form, R.id.btnSave);
        // Blank and zero amounts are refused on the form itself, before any confirm screen.
        assertEquals("Amount Cannot be Zero", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtTranAmt, "12000");
        Phone.click(form, R.id.btnSave);
        PayowntrfConfirm confirm = phone.follow(form, PayowntrfConfirm.class);
        String first = phone.bank.lastOtp.get("PUGB1001");
        // A wrong TPIN with the current OTP is refused; regenerating then replaces that OTP.
        assertEquals(List.of("Invalid TPIN"), confirm(confirm, first, "9999").get(0));
        Phone.click(confirm, R.id.regenotp);
        String second = phone.bank.lastOtp.get("PUGB1001");
        // The first OTP no longer works after regeneration, even with the right TPIN, and the
        // savings balance is unchanged by either refused attempt.
        assertEquals(List.of("Invalid OTP"), confirm(confirm, first, "4321").get(0));
        assertEquals(52340.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void ownAccountTransferNeedsTwoAccounts() {
        // Another registered device with a different customer, whose first login forces an MPIN
        // and TPIN change before the main screen opens.
        phone.deviceId("DEVICE-0002");
        LaunchScreen launch = phone.launch(LaunchScreen.class, new android.content.Intent());
        Phone.click(launch, R.id.login);
        LoginScreen login = phone.follow(launch, LoginScreen.class);
        Phone.type(login, R.id.mpin_edittext, "2468");
        Phone.click(login, R.id.btnLogin);
        ForceChangeMpin change = phone.follow(login, ForceChangeMpin.class);
        // Current, new and confirmed MPIN, then the same three for the TPIN, each typed as text.
        for (int[] field : new int[][] {{R.id.currMpin_edittext, 2468}, {R.id.newMpin_edittext, 1122}, {R.id.confMpin_edittext, 1122},
                {R.id.currTpin_edittext, 8642}, {R.id.newTpin_edittext, 3344}, {R.id.confTpin_edittext, 3344}}) {
            Phone.type(change, field[0], String.valueOf(field[1]));
        }
        Phone.click(change, R.id.btnSave);
        main = phone.follow(change, MainActivity.class);
        Phone.click(main, R.id.txt_banking);
        MenuService menu = phone.follow(main, MenuService.class);
        Phone.tapMenu(menu, "Own Account Transfer");
        // The test expects this customer to hold fewer than two accounts, so the menu refuses the
        // transfer with a message.
        assertEquals("You need at least two accounts for this transfer", Phone.message());
    }
}
