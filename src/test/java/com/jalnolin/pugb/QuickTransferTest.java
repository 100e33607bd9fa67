package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.service.*;

/** Quick transfers without a saved beneficiary, from the Quick Pay and Fund Transfer menus. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class QuickTransferTest extends LoggedInTest {

    /**
     * The ending shared by the immediate transfers' success messages; the scheduled transfer's
     * message is spelled out in full instead.
     */
    static final String OK = "is successful";

    @Test
    public void toMobileAndMmid() {
        QPayp2ptrf form = imps("Quick Pay to Mobile", QPayp2ptrf.class);
        Phone.type(form, R.id.txtBenfMobile, "9876500002");
        Phone.type(form, R.id.txtBenfMMID, "9021002");
        Phone.type(form, R.id.txtTranAmt, "300");
        Phone.click(form, R.id.btnSave);
        QPayp2ptrfConfirm confirm = phone.follow(form, QPayp2ptrfConfirm.class);
        assertEquals(List.of("MMID", "9021002"), AccountsTest.rows(confirm, R.id.confirm_gride).get(2));
        // The amount typed as 300 comes back with two decimals. 4321 acts as the TPIN, since 1234
        // is refused as "Invalid TPIN" in the account test.
        assertEquals(List.of("Transfer of Rs. 300.00 to 9876500002 / 9021002 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        assertEquals(9050.5, phone.bank.balance("10020002001"), 0.001);
    }

    @Test
    public void toAccountAndIfscWithTheChecks() {
        QPayp2atrf form = imps("Quick Pay to Account", QPayp2atrf.class);
        Phone.type(form, R.id.txtbenfAccNo, "50100200300");
        Phone.type(form, R.id.txtrepeatBenAccNo, "50100200301");
        Phone.type(form, R.id.txtTranAmt, "350");
        Phone.click(form, R.id.btnSave);
        // The mismatch between the two account fields is reported at Save, and yes closes the
        // dialog so the form can be corrected.
        assertEquals("Beneficiary Account & Confirm Beneficiary Account are not same", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtrepeatBenAccNo, "50100200300");
        // A seven-character code is refused, while the eleven-character code typed next is
        // accepted.
        Phone.type(form, R.id.txtifscCode, "HDFC999");
        Phone.click(form, R.id.btnSave);
        assertEquals("Invalid IFSC", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtifscCode, "HDFC0000999");
        Phone.click(form, R.id.btnSave);
        QPayp2atrfConfirm confirm = phone.follow(form, QPayp2atrfConfirm.class);
        // Row 3 of the confirm grid carries the IFSC as entered.
        assertEquals(List.of("IFSC", "HDFC0000999"), AccountsTest.rows(confirm, R.id.confirm_gride).get(3));
        // 1234 is the login MPIN, so it is refused on the confirm screen when given as the TPIN.
        assertEquals(List.of("Invalid TPIN"), TransferTest.confirm(confirm, null, "1234").get(0));
        // Cancel goes back to the form with what was entered
        Phone.click(confirm, R.id.btnCancel);
        QPayp2atrf back = phone.follow(confirm, QPayp2atrf.class);
        assertEquals("HDFC0000999", LoginTest.text(back, R.id.txtifscCode));
        Phone.click(back, R.id.btnSave);
        confirm = phone.follow(back, QPayp2atrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 350.00 to 50100200300 (HDFC0000999) " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        // The 52340.75 shown on the main screen, less 350, gives 51990.75 for the paying account.
        assertEquals(51990.75, phone.bank.balance("10010001001"), 0.001);
    }

    @Test
    public void byAadhaarNumber() {
        QPayp2utrf form = imps("Quick Pay by Aadhaar", QPayp2utrf.class);
        Phone.type(form, R.id.txtAadharNum, "111122223333");
        Phone.type(form, R.id.txtTranAmt, "250");
        Phone.click(form, R.id.btnSave);
        // The Aadhaar check happens at Save, so an unlinked number never reaches the confirm
        // screen.
        assertEquals("No account is linked to this Aadhaar number", Phone.message());
        ProfileTest.yes();
        Phone.type(form, R.id.txtAadharNum, "456789012345");
        Phone.click(form, R.id.btnSave);
        QPayp2utrfConfirm confirm = phone.follow(form, QPayp2utrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 250.00 to Aadhaar 456789012345 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
    }

    @Test
    public void toMerchant() {
        QPayp2mtrf form = imps("Quick Pay to Merchant", QPayp2mtrf.class);
        Phone.type(form, R.id.txtMerchantMobile, "9876500001");
        Phone.type(form, R.id.txtMerchantMMID, "9021003");
        Phone.type(form, R.id.txtTranAmt, "450");
        Phone.click(form, R.id.btnSave);
        QPayp2mtrfConfirm confirm = phone.follow(form, QPayp2mtrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 450.00 to 9876500001 / 9021003 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        assertEquals(15650.0, phone.bank.balance("10030003001"), 0.001);
    }

    @Test
    public void inBankNowAndScheduled() {
        QPaythptrf form = banking("Quick Within Bank Transfer", QPaythptrf.class);
        Phone.type(form, R.id.txtbenfAccNo, "10020002001");
        Phone.type(form, R.id.txtrepeatBenAccNo, "10020002001");
        Phone.type(form, R.id.txtTranAmt, "150");
        Phone.click(form, R.id.btnSave);
        QPaythptrfConfirm confirm = phone.follow(form, QPaythptrfConfirm.class);
        // The beneficiary name for the typed account is shown in row 2 before the TPIN is asked.
        assertEquals(List.of("Beneficiary Name", "Ravi Kumar"), AccountsTest.rows(confirm, R.id.confirm_gride).get(2));
        assertEquals(List.of("Transfer of Rs. 150.00 to 10020002001 " + OK), TransferTest.confirm(confirm, null, "4321").get(0));
        assertEquals(8900.5, phone.bank.balance("10020002001"), 0.001);

        form = banking("Quick Within Bank Transfer", QPaythptrf.class);
        Phone.type(form, R.id.txtbenfAccNo, "10030003001");
        Phone.type(form, R.id.txtrepeatBenAccNo, "10030003001");
        Phone.type(form, R.id.txtTranAmt, "90");
        ((com.rey.material.widget.Switch) form.findViewById(R.id.swit)).setChecked(true);
        // With the switch on, the schedule date button opens a date picker, and its positive
        // button sets the date the form sends.
        Phone.click(form, R.id.btnScheduleDate);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Picker months count from 0, so month 1 with day 1 is the first of February, shown as
        // 01-02 in the message.
        picker.updateDate(2027, 1, 1);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        Phone.click(form, R.id.btnSave);
        confirm = phone.follow(form, QPaythptrfConfirm.class);
        assertEquals(List.of("Transfer of Rs. 90.00 to 10030003001 is scheduled for 01-02-2027"), TransferTest.confirm(confirm, null, "4321").get(0));
        // The merchant test expects 15650.0 for this account after its 450, exactly 450 above the
        // 15200.0 here. So the 90 scheduled here is not counted yet.
        assertEquals(15200.0, phone.bank.balance("10030003001"), 0.001);
    }
}
