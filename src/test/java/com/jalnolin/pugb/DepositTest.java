/*
 * Opens fixed and recurring deposits and closes an account from the Banking menu, then checks the
 * confirmation grid, the result rows and the balances the simulated bank keeps. In every case the
 * form is saved, the confirmation screen is followed, and the operation completes with TPIN 4321.
 * The expected balances are worked out from what the account held before: 10010001001 starts these
 * tests at 52340.75.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.account.AccountsType;
import com.brilavex.service.AccountClosure;
import com.brilavex.service.AccountClosureConfirm;
import com.brilavex.service.DepositFixed;
import com.brilavex.service.DepositFixedConfirm;
import com.brilavex.service.DepositRecurr;
import com.brilavex.service.DepositRecurrConfirm;

/** Fixed and recurring deposits and account closure from the Banking menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class DepositTest extends LoggedInTest {

    @Test
    public void openFixedDepositShowsAmongTheAccounts() {
        // The fixed deposit form has no account spinner here; the money comes from 10010001001.
        DepositFixed form = banking("Open Fixed Deposit", DepositFixed.class);
        Phone.type(form, R.id.txtdepositAmt, "20000");
        Phone.type(form, R.id.txtdepositMonth, "12");
        Phone.click(form, R.id.btnSave);
        DepositFixedConfirm confirm = phone.follow(form, DepositFixedConfirm.class);
        List<List<String>> details = AccountsTest.rows(confirm, R.id.confirm_gride);
        assertEquals(List.of("Deposit Scheme", "Fixed Deposit, 1 to 2 years"), details.get(1));
        // The grid shows the maturity amount before confirmation, and it is the same as the
        // Maturity Value row (row 6) in the result.
        assertEquals(List.of("Maturity Amount", "21395.07"), details.get(5));
        List<List<String>> result = TransferTest.confirm(confirm, null, "4321");
        assertEquals(List.of("Deposit account 10090000001 opened"), result.get(0));
        assertEquals(List.of("Maturity Value", "21395.07"), result.get(6));
        // 52340.75 − 20000 = 32340.75: the whole deposit is taken from the source account.
        assertEquals(32340.75, phone.bank.balance("10010001001"), 0.001);
        AccountsType accounts = banking("Balance Enquiry", AccountsType.class);
        // The new deposit account is listed in Balance Enquiry with its principal as a credit.
        assertTrue(Phone.texts(AccountsTest.accountRow(accounts, "10090000001")).contains("Rs. 20000.00 Cr"));
    }

    @Test
    public void openRecurringDepositFromTheChosenAccount() {
        DepositRecurr form = banking("Open Recurring Deposit", DepositRecurr.class);
        // Account index 1 is 10010001002; it is debited for the first installment only.
        TransferTest.select(form, R.id.txtFromAccount, 1);
        Phone.type(form, R.id.txtinstallmentAmt, "1000");
        Phone.type(form, R.id.txtdepositMonth, "24");
        Phone.click(form, R.id.btnSave);
        DepositRecurrConfirm confirm = phone.follow(form, DepositRecurrConfirm.class);
        assertEquals(List.of("Maturity Amount", "25685.06"), AccountsTest.rows(confirm, R.id.confirm_gride).get(5));
        assertEquals(List.of("Deposit account 10090000001 opened"), TransferTest.confirm(confirm, null, "4321").get(0));
        // 120500 − 1000 = 119500, and the 1000 installment is the new deposit's opening balance.
        assertEquals(119500.0, phone.bank.balance("10010001002"), 0.001);
        assertEquals(1000.0, phone.bank.balance("10090000001"), 0.001);
    }

    @Test
    public void depositChecks() {
        DepositFixed form = banking("Open Fixed Deposit", DepositFixed.class);
        Phone.type(form, R.id.txtdepositAmt, "5000");
        Phone.type(form, R.id.txtdepositMonth, "12");
        Phone.click(form, R.id.btnSave);
        // 5000 is below the scheme's minimum of 10000.
        assertEquals("The least amount for this scheme is Rs. 10000", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtdepositAmt, "10000");
        Phone.type(form, R.id.txtdepositMonth, "36");
        Phone.click(form, R.id.btnSave);
        // 36 months is outside the allowed 12–24 months for this scheme.
        assertEquals("This scheme runs 12 to 24 months", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtdepositAmt, "60000");
        Phone.type(form, R.id.txtdepositMonth, "12");
        Phone.click(form, R.id.btnSave);
        // 60000 is more than the 52340.75 held in 10010001001.
        assertEquals("Insufficient balance in account 10010001001", Phone.message());
        ProfileTest.yes();
        // Only the amount is typed again, so the months field still holds the 12 typed for the
        // previous attempt.
        Phone.type(form, R.id.txtdepositAmt, "10000");
        Phone.click(form, R.id.btnSave);
        DepositFixedConfirm confirm = phone.follow(form, DepositFixedConfirm.class);
        // The valid form gets through to confirmation, where TPIN 0000 is rejected.
        assertEquals(List.of("Invalid TPIN"), TransferTest.confirm(confirm, null, "0000").get(0));
    }

    @Test
    public void closingAnAccountMovesItsBalance() {
        AccountClosure form = banking("Account Closure", AccountClosure.class);
        ((android.widget.Spinner) form.findViewById(R.id.txtFromAccount)).setSelection(2);
        Phone.idle();
        Phone.type(form, R.id.remarks, "Matured");
        Phone.click(form, R.id.btnSave);
        AccountClosureConfirm confirm = phone.follow(form, AccountClosureConfirm.class);
        assertEquals(List.of("Account to Close", "10010001003 - Recurring Deposit"), AccountsTest.rows(confirm, R.id.confirm_gride).get(0));
        assertEquals(List.of("Account 10010001003 closed; Rs. 24000.00 credited to account 10010001001"), TransferTest.confirm(confirm, null, "4321").get(0));
        // 52340.75 + 24000 = 76340.75: the closed account's balance goes to 10010001001.
        assertEquals(76340.75, phone.bank.balance("10010001001"), 0.001);
        AccountClosure again = banking("Account Closure", AccountClosure.class);
        android.widget.SpinnerAdapter left = ((android.widget.Spinner) again.findViewById(R.id.txtFromAccount)).getAdapter();
        // Once closed, the account is gone from the list, which shrinks to three entries, and
        // 10010001004 moves up to position 2.
        assertEquals(3, left.getCount());
        assertEquals("10010001004 - Public Provident Fund", left.getItem(2));
    }
}
