/*
 * Makes IMPS transfers by mobile/MMID, account/IFSC, Aadhaar and merchant, and manages MMIDs, all
 * from the IMPS menu. submit picks a beneficiary by index, types the amount and remarks, saves,
 * and returns the confirmation screen, and TransferTest.confirm then finishes it. The expected
 * balances start from 52340.75 in 10010001001, the default source account. The MMID test depends
 * on call order, because what it generates and deletes changes what the View, Generate and Delete
 * screens show afterwards.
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

import com.brilavex.service.*;

/** IMPS transfers and MMIDs from the IMPS menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class ImpsTest extends LoggedInTest {

    <T extends Activity> T submit(Activity form, int beneficiary, String amount, Class<T> confirm) {
        // The beneficiary is picked by spinner position; position 0 is not used by any test.
        TransferTest.select(form, R.id.txtBeneficiary, beneficiary);
        Phone.type(form, R.id.txtTranAmt, amount);
        Phone.type(form, R.id.txtTranRemarks, "IMPS");
        Phone.click(form, R.id.btnSave);
        return phone.follow(form, confirm);
    }

    /**
     * The shared ending of every successful transfer result text.
     */
    static final String OK = "is successful";

    @Test
    public void toMobileAndMmidCreditsTheAccountAndShowsTheResult() {
        Payp2ptrfConfirm confirm = submit(imps("IMPS to Mobile", Payp2ptrf.class), 1, "400", Payp2ptrfConfirm.class);
        assertEquals(List.of("Mobile Number", "9876500002"), AccountsTest.rows(confirm, R.id.confirm_gride).get(2));
        assertEquals(List.of("Transfer of Rs. 400.00 to 9876500002 / 9021002 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        // After confirmation, the result panel is shown and the TPIN panel is hidden.
        assertEquals(android.view.View.VISIBLE, confirm.findViewById(R.id.Layout_result).getVisibility());
        assertEquals(android.view.View.GONE, confirm.findViewById(R.id.Layout_Tranpin).getVisibility());
        // The beneficiary's account gains the 400, and 52340.75 − 400 = 51940.75 is left in the
        // source.
        assertEquals(9150.5, phone.bank.balance("10020002001"), 0.001);
        assertEquals(51940.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void toAccountAndIfscWithBackRestoringTheBeneficiary() {
        Payp2atrf form = imps("IMPS to Account", Payp2atrf.class);
        Payp2atrfConfirm confirm = submit(form, 1, "600", Payp2atrfConfirm.class);
        // Going back from the confirmation reopens the form with the beneficiary and amount still
        // filled in, so it can be submitted again without retyping.
        confirm.onBackPressed();
        Payp2atrf back = phone.follow(confirm, Payp2atrf.class);
        assertEquals("Sunil Sharma", String.valueOf(((com.rey.material.widget.Spinner) back.findViewById(R.id.txtBeneficiary)).getSelectedItem()));
        assertEquals("600", LoginTest.text(back, R.id.txtTranAmt));
        Phone.click(back, R.id.btnSave);
        confirm = phone.follow(back, Payp2atrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 600.00 to 20104455667 (SBIN0001234) " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        // The 600 is debited only once: 52340.75 − 600 = 51740.75.
        assertEquals(51740.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void byAadhaarNumber() {
        Payp2utrfConfirm confirm = submit(imps("IMPS by Aadhaar", Payp2utrf.class), 1, "700", Payp2utrfConfirm.class);
        assertEquals(List.of("Aadhaar Number", "987654321098"), AccountsTest.rows(confirm, R.id.confirm_gride).get(2));
        assertEquals(List.of("Transfer of Rs. 700.00 to Aadhaar 987654321098 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        // 52340.75 − 700 = 51640.75.
        assertEquals(51640.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void toMerchant() {
        // Merchant beneficiary index 2; the merchant account gains the 800.
        Payp2mtrfConfirm confirm = submit(imps("IMPS to Merchant", Payp2mtrf.class), 2, "800", Payp2mtrfConfirm.class);
        assertEquals(List.of("Merchant", "Meena Verma"), AccountsTest.rows(confirm, R.id.confirm_gride).get(1));
        assertEquals(List.of("Transfer of Rs. 800.00 to 9876500001 / 9021003 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        assertEquals(16000.0, phone.bank.balance("10030003001"), 0.001);
        // The balance field of a reopened form shows 52340.75 − 800 = 51540.75 with no currency
        // text.
        assertEquals("51540.75", LoginTest.text(imps("IMPS to Merchant", Payp2mtrf.class), R.id.txtBalanceAmt));
    }

    @Test
    public void impsChecks() {
        Payp2ptrf form = imps("IMPS to Mobile", Payp2ptrf.class);
        // An empty form is refused for a missing beneficiary first, and only then for a missing
        // amount.
        Phone.click(form, R.id.btnSave);
        assertEquals("Beneficiary Cannot be Blank", Phone.message());
        ProfileTest.yes();
        TransferTest.select(form, R.id.txtBeneficiary, 1);
        Phone.click(form, R.id.btnSave);
        assertEquals("Amount Cannot be Blank", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtTranAmt, "90000");
        Phone.click(form, R.id.btnSave);
        // 90000 is more than the 52340.75 available.
        assertEquals("Insufficient balance in account 10010001001", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtTranAmt, "15000");
        Phone.click(form, R.id.btnSave);
        Payp2ptrfConfirm confirm = phone.follow(form, Payp2ptrfConfirm.class);
        // 15000 passes the form checks, and the wrong OTP 000000 then fails at confirmation.
        assertEquals(List.of("Invalid OTP"), TransferTest.confirm(confirm, "000000", "4321").get(0));
    }

    @Test
    public void generateViewAndDeleteMmids() {
        MmidView view = imps("View MMID", MmidView.class);
        // Row 1 is the first account with MMID 9021001, and the View screen hides the delete
        // button.
        assertEquals(List.of("10010001001", "9021001"), AccountsTest.rows(view, R.id.gridView1).get(1));
        assertEquals(android.view.View.GONE, BeneficiaryTest.row(view, R.id.gridView1, 1).findViewById(R.id.deleteMmid).getVisibility());
        MmidGen gen = imps("Generate MMID", MmidGen.class);
        Phone.click(gen, R.id.generateMmid);
        MmidGenConfirm confirm = phone.follow(gen, MmidGenConfirm.class);
        String generated = TransferTest.confirm(confirm, null, "4321").get(0).get(0);
        // Generating picks the account that has no MMID yet, 10010001002, and returns a 9021 MMID
        // with three more digits.
        assertTrue(generated, generated.matches("MMID 9021\\d{3} generated for account 10010001002"));
        // "MMID " takes up positions 0–4, so characters 5 to 11 hold the seven-digit MMID.
        String mmid = generated.substring(5, 12);
        imps("Generate MMID", MmidGen.class);
        // A second Generate finds nothing to generate for and shows the no-records dialog.
        assertEquals("No Records Found.", Phone.message());
        ProfileTest.yes();
        MmidDel del = imps("Delete MMID", MmidDel.class);
        GridView grid = del.findViewById(R.id.gridView1);
        // the screen shows every row, the last (hidden) one too
        assertEquals(List.of("10010001002", mmid), AccountsTest.rows(del, R.id.gridView1).get(2));
        // Clicks delete on row 1 (9021001); the dialog that follows is accepted before the
        // confirmation screen opens.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.deleteMmid).performClick();
        ProfileTest.yes();
        MmidDelConfirm delete = phone.follow(del, MmidDelConfirm.class);
        assertEquals(List.of("MMID 9021001 of account 10010001001 deleted"), TransferTest.confirm(delete, null, "4321").get(0));
        List<List<String>> left = AccountsTest.rows(imps("View MMID", MmidView.class), R.id.gridView1);
        // Once 9021001 is deleted, the generated MMID moves up to row 1.
        assertEquals(List.of("10010001002", mmid), left.get(1));
    }
}
