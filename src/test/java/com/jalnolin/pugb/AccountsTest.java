/*
 * Drives the registered phone through the service menus with Robolectric and checks what the
 * account screens show against the bank's data. balances logs in with MPIN 1234 and opens Balance
 * Enquiry from the Banking menu. rows and accountRow read a GridView's adapter one position at a
 * time, and the tests use them on the balances, statement and detail screens. Tests that change
 * the bank through phone.bank do so before or between screen steps, so the next request sees the
 * change.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.account.AccountsDetailView;
import com.brilavex.account.AccountsType;
import com.brilavex.account.TransacDetailsView;
import com.mobile.banking.MenuService;

/** The service menu from the main screen, balances, account details and mini statements. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class AccountsTest extends RegisteredPhoneTest {

    AccountsType balances() {
        MainActivity main = phone.login("1234");
        Phone.click(main, R.id.txt_banking);
        MenuService menu = phone.follow(main, MenuService.class);
        // The title check makes sure the Banking menu opened and not another one.
        assertEquals("Banking", LoginTest.text(menu, R.id.txtTitle));
        Phone.tapMenu(menu, "Balance Enquiry");
        return phone.follow(menu, AccountsType.class);
    }

    /** The grid's rows as the user sees them: each row's texts. */
    static List<List<String>> rows(Activity screen, int grid) {
        GridView view = screen.findViewById(grid);
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            // getView is given a null convertView, so each position gets its own row built from
            // the adapter's data, and the texts are that position's only.
            rows.add(Phone.texts(view.getAdapter().getView(i, null, view)));
        }
        return rows;
    }

    /** The view of the account row with that number. */
    public static View accountRow(AccountsType screen, String number) {
        GridView grid = screen.findViewById(R.id.account_type_gride);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            // The first row whose texts include the number wins; if none does, an AssertionError
            // names the number, so a missing account fails the test with a clear reason.
            if (Phone.texts(row).contains(number)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + number);
    }

    @Test
    public void bankingMenuShowsBalancesGroupedByProduct() {
        AccountsType accounts = balances();
        List<List<String>> rows = rows(accounts, R.id.account_type_gride);
        // Row 0 is the Savings Bank heading, row 1 its first account with holder and balance, and
        // row 2 the Current Account heading, so headings sit in the grid as one-text rows.
        assertEquals(List.of("Savings Bank"), rows.get(0));
        assertTrue(rows.get(1).containsAll(List.of("10010001001", "Asha Verma", "Rs. 52340.75 Cr")));
        assertEquals(List.of("Current Account"), rows.get(2));
        TextView loan = accountRow(accounts, "10010001005").findViewById(R.id.txtBalance);
        // A debit balance is shown with Dr and drawn in rgb(202, 2, 30).
        assertEquals("Rs. 1240000.00 Dr", loan.getText().toString());
        assertEquals(android.graphics.Color.rgb(202, 2, 30), loan.getCurrentTextColor());
    }

    @Test
    public void syncShowsTheNewBalances() {
        AccountsType accounts = balances();
        // The credit of 1000 is booked at the bank after the screen has loaded, so only the sync
        // can bring the row to Rs. 121500.00 Cr.
        phone.bank.book("10010001002", "CR", 1000, "Cash deposit");
        Phone.click(accounts, R.id.accSync);
        assertEquals("Your accounts are up to date", Phone.message());
        assertTrue(Phone.texts(accountRow(accounts, "10010001002")).contains("Rs. 121500.00 Cr"));
    }

    @Test
    public void miniStatementListsTheLatestTransactions() {
        // Booked before the screen opens, so the UPI debit of 250 is the newest entry. Row 0 is
        // the header, row 1 this payment (narration as its fourth text), row 2 the next older
        // entry, and row 4 the footer after the three transactions.
        phone.bank.book("10010001001", "DB", 250, "UPI payment");
        AccountsType accounts = balances();
        accountRow(accounts, "10010001001").findViewById(R.id.viewTran).performClick();
        // Lets the click's work finish before the next screen is looked up.
        Phone.idle();
        TransacDetailsView statement = phone.follow(accounts, TransacDetailsView.class);
        List<List<String>> rows = rows(statement, R.id.transac_gride);
        assertEquals(List.of("Date", "Type", "Amount"), rows.get(0));
        assertEquals("UPI payment", rows.get(1).get(3));
        assertEquals(List.of("05-12-2026", "Db", "Rs. 1500.00", "ATM withdrawal"), rows.get(2));
        assertEquals(List.of("*Last 3 Transactions"), rows.get(4));
    }

    @Test
    public void detailsOfALoanAndItsRepaymentSchedule() {
        AccountsType accounts = balances();
        accountRow(accounts, "10010001006").findViewById(R.id.viewDetails).performClick();
        AccountsDetailView details = phone.follow(accounts, AccountsDetailView.class);
        List<List<String>> rows = rows(details, R.id.account_gride);
        assertEquals(List.of("Loan Account Number", "10010001006"), rows.get(0));
        assertEquals(List.of("Outstanding Balance", "Rs. 412000.00 Dr"), rows.get(6));
        // From a loan's details, Transaction Details lists the repayment schedule, one row per due
        // date after the header.
        Phone.clickText(details, "Transaction Details");
        TransacDetailsView schedule = phone.follow(details, TransacDetailsView.class);
        List<List<String>> repayments = rows(schedule, R.id.transac_gride);
        assertEquals(List.of("Repayment Amount", "From Date", "Frequency"), repayments.get(0));
        assertEquals(List.of("Rs. 12400.00", "05-01-2027", "Monthly"), repayments.get(1));
        assertEquals(List.of("Rs. 12400.00", "05-02-2027", "Monthly"), repayments.get(2));
    }

    @Test
    public void depositInstalmentsFromItsDetails() {
        AccountsType accounts = balances();
        accountRow(accounts, "10010001003").findViewById(R.id.viewDetails).performClick();
        AccountsDetailView details = phone.follow(accounts, AccountsDetailView.class);
        assertEquals(List.of("Maturity Amount", "Rs. 51800.00 Cr"), rows(details, R.id.account_gride).get(9));
        Phone.clickText(details, "Transaction Details");
        TransacDetailsView instalments = phone.follow(details, TransacDetailsView.class);
        List<List<String>> rows = rows(instalments, R.id.transac_gride);
        assertEquals(List.of("Installment Date", "Installment Amount", "Total Amount"), rows.get(0));
        // Row 2 is the second instalment: 2000.00 paid and 4000.00 in total, two instalments of
        // 2000.00; the grid has 13 rows, header included.
        assertEquals(List.of("01-02-2026", "Rs. 2000.00", "Rs. 4000.00"), rows.get(2));
        assertEquals(13, rows.size());
    }

    @Test
    public void eachMenuButtonOpensItsMenu() {
        MainActivity main = phone.login("1234");
        // buttons and menus are read by the same index: button i must open the menu titled
        // menus[i][0], whose first group reads menus[i][1].
        int[] buttons = {R.id.txt_banking, R.id.txt_impsmenu, R.id.txt_request, R.id.txt_settings};
        String[][] menus = {{"Banking", "Balance Enquiry"}, {"IMPS", "IMPS to Mobile"}, {"Requests", "Cheque Services"}, {"Settings", "Change MPIN / TPIN"}};
        for (int i = 0; i < buttons.length; i++) {
            Phone.click(main, buttons[i]);
            MenuService menu = phone.follow(main, MenuService.class);
            assertEquals(menus[i][0], LoginTest.text(menu, R.id.txtTitle));
            android.widget.ExpandableListView list = menu.findViewById(R.id.serviceGrideExp);
            assertEquals(menus[i][1], Phone.texts(list.getExpandableListAdapter().getGroupView(0, false, null, list)).get(0));
        }
    }

    @Test
    public void menuSaysWhenTheServiceCannotBeReached() {
        MainActivity main = phone.login("1234");
        Phone.click(main, R.id.txt_banking);
        MenuService menu = phone.follow(main, MenuService.class);
        // The active network on the menu's own ConnectivityManager is marked disconnected, so the
        // tap ends in the connection message.
        org.robolectric.Shadows.shadowOf(((android.net.ConnectivityManager) menu.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo())
                .setConnectionStatus(android.net.NetworkInfo.State.DISCONNECTED);
        Phone.tapMenu(menu, "Balance Enquiry");
        assertEquals("Couldn't connect to server,Cannot Proceed", Phone.message());
        // the menu takes taps again once the failed one has ended
        org.robolectric.Shadows.shadowOf(((android.net.ConnectivityManager) menu.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo())
                .setConnectionStatus(android.net.NetworkInfo.State.CONNECTED);
        Phone.tapMenu(menu, "Balance Enquiry");
        // Reaching AccountsType shows that the second tap, after reconnecting, was handled.
        phone.follow(menu, AccountsType.class);
    }

    @Test
    public void syncOnAnExpiredSessionClosesTheScreen() {
        AccountsType accounts = balances();
        // With every session ended at the bank, the sync reply closes the accounts screen.
        phone.bank.endSessions();
        Phone.click(accounts, R.id.accSync);
        assertTrue(accounts.isFinishing());
    }
}
