/*
 * Tests the account statement, the transaction history and the alerts, starting from the main
 * screen of a LoggedInTest login. statement fills the AcStatement form and submits it. The radio
 * button id it is given chooses the delivery: on-screen view, e-mail, or a printed PDF handed to a
 * viewer. pickDate goes through the date picker dialog instead of typing. Results are read back
 * from the screens' grids and lists and from what phone.bank recorded.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.account.AcStatement;
import com.brilavex.account.AcStatementView;
import com.brilavex.service.TransactionHist;
import com.brilavex.service.TransactionHistDtls;
import com.jalnolin.bankpgm.AlertActivity;

/** Account statements, the transaction history and the alerts, from the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class StatementTest extends LoggedInTest {

    /**
     * account is a spinner position, the dates are dd-MM-yyyy text, and option is the id of the
     * radio button to check. The form is returned after submit so that callers can read the
     * message or follow on.
     */
    AcStatement statement(int account, String from, String upto, int option) {
        AcStatement statement = fromMenu(R.id.txt_banking, "Account Statement", AcStatement.class);
        ((com.rey.material.widget.Spinner) statement.findViewById(R.id.AccNum)).setSelection(account);
        Phone.type(statement, R.id.txtFromDate, from);
        Phone.type(statement, R.id.txtUptoDate, upto);
        ((android.widget.RadioButton) statement.findViewById(option)).setChecked(true);
        Phone.click(statement, R.id.btnSubmit);
        return statement;
    }

    static void pickDate(AcStatement statement, int field, int year, int month, int day) {
        Phone.click(statement, field);
        // Clicking the field opens a DatePickerDialog. Its month is zero-based, so 11 is December.
        // Phone.idle lets the picker's callback write the date.
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
    }

    @Test
    public void statementListsTheTransactionsOfThePeriod() {
        // A debit of 700 booked before the statement is drawn; the test expects it as the third
        // transaction row.
        phone.bank.book("10010001002", "DB", 700, "Electricity bill");
        AcStatement statement = fromMenu(R.id.txt_banking, "Account Statement", AcStatement.class);
        ((com.rey.material.widget.Spinner) statement.findViewById(R.id.AccNum)).setSelection(1);
        pickDate(statement, R.id.fromdatelayout, 2026, 11, 1);
        pickDate(statement, R.id.uptodatelayout, 2026, 11, 31);
        assertEquals("01-12-2026", LoginTest.text(statement, R.id.txtFromDate));
        // a January date reopens the picker on January of the same year
        pickDate(statement, R.id.uptodatelayout, 2026, 0, 31);
        Phone.click(statement, R.id.uptodatelayout);
        android.widget.DatePicker shown = ((android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getDatePicker();
        assertEquals(List.of(2026, 0), List.of(shown.getYear(), shown.getMonth()));
        pickDate(statement, R.id.uptodatelayout, 2026, 11, 31);
        Phone.click(statement, R.id.btnSubmit);
        AcStatementView view = phone.follow(statement, AcStatementView.class);
        List<List<String>> rows = AccountsTest.rows(view, R.id.transac_gride);
        // Row 0 is the heading, rows 1 to 3 are the transactions, and row 4 is the footer with
        // their count.
        assertEquals(List.of("01-12-2026", "Cr", "Rs. 60250.00", "Salary credit"), rows.get(1));
        assertEquals(List.of("05-12-2026", "Dr", "Rs. 1500.00", "ATM withdrawal"), rows.get(2));
        assertEquals("Electricity bill", rows.get(3).get(3));
        assertEquals(List.of("*Last 3 Transactions"), rows.get(4));
    }

    @Test
    public void statementChecksThePeriod() {
        // A whole year exceeds the six months allowed.
        AcStatement statement = statement(0, "01-01-2026", "31-12-2026", R.id.radioView);
        assertEquals("Period cannot be greater than 6 months", Phone.message());
        Phone.type(statement, R.id.txtFromDate, "31-12-2026");
        // Swapped dates pass the length check but fail the order check.
        Phone.type(statement, R.id.txtUptoDate, "01-12-2026");
        Phone.click(statement, R.id.btnSubmit);
        assertEquals("From date must not be after the to date", Phone.message());
        // a period without transactions asks first; Yes shows the empty statement
        Phone.type(statement, R.id.txtFromDate, "01-06-2026");
        Phone.type(statement, R.id.txtUptoDate, "30-06-2026");
        Phone.click(statement, R.id.btnSubmit);
        assertEquals("There are 0 transactions in this period. Do you want to view the statement?", Phone.message());
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        AcStatementView view = phone.follow(statement, AcStatementView.class);
        // Right after the heading comes the footer, with a count of 0.
        assertEquals(List.of("*Last 0 Transactions"), AccountsTest.rows(view, R.id.transac_gride).get(1));
    }

    @Test
    public void statementByEmail() {
        statement(0, "01-11-2026", "31-12-2026", R.id.radioEmail);
        assertEquals("The statement of account 10010001001 has been sent to pugb1001@example.in", Phone.message());
        // E-mail shows only a message on screen; the bank records one mail for the customer.
        assertEquals(1, phone.bank.mails("PUGB1001").size());
    }

    @Test
    public void statementAsPdfIsPrintedAndOpened() throws Exception {
        AcStatement statement = statement(0, "01-11-2026", "31-12-2026", R.id.radioPdf);
        android.webkit.WebView web = statement.findViewById(R.id.webview);
        // The HTML loaded into the form's WebView carries the account, the period and each
        // transaction with its amount right-aligned.
        String html = org.robolectric.Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Statement for account number 10010001001 Between 01-11-2026 and 31-12-2026"));
        assertTrue(html.contains("ATM withdrawal</td><td style=\"text-align:right;font-size:11px;\">1500.00</td>"));
        // Robolectric renders no page to PDF: a print adapter that writes one stands in for the WebView's
        java.io.File folder = new java.io.File(statement.getCacheDir(), "Kestrel");
        // PdfPrinter gets the activity, the adapter, a folder in the cache dir and a file name.
        // The adapter below finishes layout at once and writes only a PDF header, which is enough
        // to trace the file to the viewer.
        new app.print.PdfPrinter(null).print(statement, new android.print.PrintDocumentAdapter() {
            @Override
            public void onLayout(android.print.PrintAttributes old, android.print.PrintAttributes attributes, android.os.CancellationSignal signal, LayoutResultCallback callback, android.os.Bundle extras) {
                callback.onLayoutFinished(null, true);
            }

            @Override
            public void onWrite(android.print.PageRange[] pages, android.os.ParcelFileDescriptor file, android.os.CancellationSignal signal, WriteResultCallback callback) {
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file.getFileDescriptor())) {
                    out.write("%PDF-1.4".getBytes());
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                // Reporting the requested pages as written completes the print job.
                callback.onWriteFinished(pages);
            }
        }, folder, "stmt_10010001001.pdf");
        // The next intent is expected to be a PDF viewer whose data URI reads back exactly the
        // bytes the adapter wrote.
        Intent viewer = Phone.waitForStart(statement);
        assertEquals("application/pdf", viewer.getType());
        java.io.InputStream pdf = statement.getContentResolver().openInputStream(viewer.getData());
        assertEquals("%PDF-1.4", new String(pdf.readAllBytes()));
    }

    @Test
    public void historyListsTransfersAndOpensTheirDetails() {
        TransactionHist history = fromMenu(R.id.txt_banking, "Transaction History", TransactionHist.class);
        List<List<String>> rows = AccountsTest.rows(history, R.id.transac_hist);
        // Each history row is flat text: the type, then Date, then Amount with Rs. and the
        // formatted value at index 5, then Reference No and Details.
        assertEquals(List.of("IMPS Transfer", "Date", "06-12-2026 18:40:00", "Amount", "Rs.", "1,200.00", "Reference No", "634612000102", "Details"), rows.get(0));
        assertEquals("NEFT Transfer", rows.get(1).get(0));
        android.widget.GridView grid = history.findViewById(R.id.transac_hist);
        // Clicking the details layout of row 1's view opens the details of the NEFT transfer.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.trandetailsLayout).performClick();
        Phone.idle();
        TransactionHistDtls details = phone.follow(history, TransactionHistDtls.class);
        ListView list = details.findViewById(R.id.transac_histdtls);
        // In the details list, position 1 is the reference and position 6 the remarks, each as a
        // label and value.
        assertEquals(List.of("Reference Number", "634512000101"), Phone.texts(list.getAdapter().getView(1, null, list)));
        assertEquals(List.of("Remarks", "Rent"), Phone.texts(list.getAdapter().getView(6, null, list)));
    }

    @Test
    public void alertsListTheCustomersAlerts() {
        // The badge on the main screen counts the two alerts listed below.
        assertEquals("2", LoginTest.text(main, R.id.notifycount));
        Phone.click(main, R.id.notify);
        AlertActivity alerts = phone.follow(main, AlertActivity.class);
        ListView list = alerts.findViewById(R.id.listinfos);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(List.of("Your cheque book has been dispatched"), Phone.texts(list.getAdapter().getView(0, null, list)));
        assertEquals(List.of("Welcome to mobile banking"), Phone.texts(list.getAdapter().getView(1, null, list)));
    }
}
