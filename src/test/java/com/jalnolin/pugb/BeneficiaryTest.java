/*
 * Walks the Beneficiaries screens from the Banking menu: listing and deleting beneficiaries,
 * adding one with a transfer type, activating that type by OTP, deactivating and deleting types,
 * and adding an NEFT type whose IFSC comes from the search screen. row builds one grid row's view,
 * openTypes reopens the list and then the types of the beneficiary at a position, and activate
 * runs the confirm-then-OTP path. Each test checks results both on screen and in phone.bank.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.brilavex.service.*;

/** Beneficiaries, their transfer types and the IFSC search from the Banking menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class BeneficiaryTest extends LoggedInTest {

    /**
     * A null convertView makes the adapter build a fresh row, so clicks on it reach the listeners
     * of that position.
     */
    static android.view.View row(android.app.Activity screen, int grid, int position) {
        GridView view = screen.findViewById(grid);
        return view.getAdapter().getView(position, null, view);
    }

    @Test
    public void listAndDelete() {
        BeneficiaryList list = banking("Beneficiaries", BeneficiaryList.class);
        List<List<String>> rows = AccountsTest.rows(list, R.id.benefiGride);
        assertEquals(4, rows.size());
        // Row 2 is SUNIL: the nickname, then label and value pairs, with four transfer types, all
        // active.
        assertEquals(List.of("SUNIL", "Name", "Sunil Sharma", "Mobile No", "9811122233", "E-Mail", "sunil@example.in", "Transfer Types", "4",
                "Active", "4", "Deactive", "0", "Pending", "0"), rows.get(2));
        // Position 1 is MEENA; ProfileTest.yes answers the delete question.
        row(list, R.id.benefiGride, 1).findViewById(R.id.delBenf).performClick();
        assertEquals("Do you want to delete MEENA beneficiary ?", Phone.message());
        ProfileTest.yes();
        assertEquals(3, AccountsTest.rows(list, R.id.benefiGride).size());
        BeneficiaryList again = banking("Beneficiaries", BeneficiaryList.class);
        // With MEENA gone, the positions shift up: KAVYA, formerly row 3, is now row 2.
        assertEquals("KAVYA", AccountsTest.rows(again, R.id.benefiGride).get(2).get(0));
        // Deleting the beneficiary also removed its transfer type 1 at the bank.
        assertEquals(null, phone.bank.transferType("PUGB1001", "MEENA", "1"));
    }

    @Test
    public void addBeneficiaryWithAnInBankTypeThenActivateIt() {
        BeneficiaryList list = banking("Beneficiaries", BeneficiaryList.class);
        Phone.click(list, R.id.addBenef);
        BeneficiaryAddition add = phone.follow(list, BeneficiaryAddition.class);
        // The nickname is typed in lower case; the bank keeps it as ANIL.
        Phone.type(add, R.id.txtNickName, "anil");
        Phone.type(add, R.id.txtFullName, "Anil Das");
        Phone.type(add, R.id.txtMobileNo, "9800011122");
        Phone.type(add, R.id.txtEmailId, "anil@example.in");
        // The first Save shows the entries in confirm_gride and the second submits them; the same
        // pair of clicks recurs on the transfer type screen.
        Phone.click(add, R.id.btnSave);
        assertEquals(List.of("Full Name", "Anil Das"), AccountsTest.rows(add, R.id.confirm_gride).get(1));
        Phone.click(add, R.id.btnSave);
        BeneficiaryTransfertype type = phone.follow(add, BeneficiaryTransfertype.class);
        Phone.type(type, R.id.txtBenfAccNo, "10030003001");
        Phone.type(type, R.id.txtReBenfAccNo, "10030003002");
        Phone.click(type, R.id.btnSave);
        // The account number and its re-entry must match before anything is sent.
        assertEquals("The account number entries do not match", Phone.message());
        ProfileTest.yes();
        Phone.type(type, R.id.txtReBenfAccNo, "10030003001");
        Phone.click(type, R.id.btnSave);
        Phone.click(type, R.id.btnSave);
        assertEquals("Transfer type added. It can be used once it is activated.", Phone.message());
        // Once the type is added, Save is hidden and the bank holds the type with status P until
        // it is activated.
        assertEquals(android.view.View.GONE, type.findViewById(R.id.btnSave).getVisibility());
        assertEquals("P", phone.bank.transferType("PUGB1001", "ANIL", "1"));

        // ANIL sits at position 4, after the four beneficiaries from the start.
        AccTransferTypeList types = openTypes(4);
        List<String> added = AccountsTest.rows(types, R.id.transferGride).get(0);
        assertEquals(List.of("Within Bank", "10030003001", "Inactive", "Activate"), List.of(added.get(3), added.get(4), added.get(5), added.get(6)));
        activate(types, 0, "");
        assertEquals("OTP cannot be Blank", Phone.message());
        ProfileTest.yes();
        // A wrong OTP leaves the status at P; only the OTP the bank last sent moves it to A.
        activate(openTypes(4), 0, "000000");
        assertEquals("P", phone.bank.transferType("PUGB1001", "ANIL", "1"));
        activate(openTypes(4), 0, null);
        assertEquals("A", phone.bank.transferType("PUGB1001", "ANIL", "1"));
        types = openTypes(4);
        Phone.click(types, R.id.addTranfer);
        type = phone.follow(types, BeneficiaryTransfertype.class);
        Phone.type(type, R.id.txtBenfAccNo, "10030003001");
        Phone.type(type, R.id.txtReBenfAccNo, "10030003001");
        Phone.click(type, R.id.btnSave);
        Phone.click(type, R.id.btnSave);
        // Adding the same account again for ANIL is refused.
        assertEquals("ANIL has this transfer type already", Phone.message());
        ProfileTest.yes();
        // the new beneficiary can now be paid within the bank
        Paythptrf pay = banking("Within Bank Transfer", Paythptrf.class);
        // Within Bank Transfer offers the now active beneficiary as spinner item 3.
        assertEquals("Anil Das", String.valueOf(((com.rey.material.widget.Spinner) pay.findViewById(R.id.txtBeneficiary)).getAdapter().getItem(3)));
    }

    AccTransferTypeList openTypes(int beneficiary) {
        BeneficiaryList list = banking("Beneficiaries", BeneficiaryList.class);
        // Each call starts again from the Banking menu, so the types list reflects the bank's
        // latest state; idle lets the click's work finish.
        row(list, R.id.benefiGride, beneficiary).findViewById(R.id.detailLayout).performClick();
        Phone.idle();
        return phone.follow(list, AccTransferTypeList.class);
    }

    void activate(AccTransferTypeList types, int position, String otp) {
        row(types, R.id.transferGride, position).findViewById(R.id.btnAction).performClick();
        assertEquals("Do you want to activate beneficiary transfer type ?", Phone.message());
        ProfileTest.yes();
        BeneficiaryActivation activation = phone.follow(types, BeneficiaryActivation.class);
        // A null otp takes the OTP the bank last issued for PUGB1001; an empty one is typed as it
        // is.
        Phone.type(activation, R.id.txtotp, otp != null ? otp : phone.bank.lastOtp.get("PUGB1001"));
        Phone.click(activation, R.id.btnSubmit);
    }

    @Test
    public void deactivateAndDeleteTypes() {
        AccTransferTypeList types = openTypes(3);
        row(types, R.id.transferGride, 0).findViewById(R.id.btnAction).performClick();
        assertEquals("Do you want to deactivate beneficiary transfer type ?", Phone.message());
        ProfileTest.yes();
        // Position 3 is KAVYA; its row 0 is transfer type 1, now with status D.
        assertEquals("D", phone.bank.transferType("PUGB1001", "KAVYA", "1"));
        types = openTypes(3);
        row(types, R.id.transferGride, 1).findViewById(R.id.btnDelete).performClick();
        assertEquals("Do you want to delete beneficiary transfer type ?", Phone.message());
        ProfileTest.yes();
        assertEquals(null, phone.bank.transferType("PUGB1001", "KAVYA", "2"));
        // Deleting type 2 leaves three rows.
        assertEquals(3, AccountsTest.rows(openTypes(3), R.id.transferGride).size());
    }

    @Test
    public void neftTypeWithTheIfscFromTheSearch() {
        AccTransferTypeList types = openTypes(2);
        Phone.click(types, R.id.addTranfer);
        BeneficiaryTransfertype type = phone.follow(types, BeneficiaryTransfertype.class);
        // Spinner entry 1 picks the type that needs an IFSC; its account fields differ from those
        // of the in-bank type.
        TransferTest.select(type, R.id.transferType, 1);
        Phone.type(type, R.id.txtAccNo, "30200400500");
        Phone.type(type, R.id.txtReAccNo, "30200400500");
        Phone.click(type, R.id.btnIfsc);
        IfscSearchHelp search = phone.follow(type, IfscSearchHelp.class);
        Phone.type(search, R.id.txtBankName, "sbi");
        // Cancel clears the bank name and keeps the search screen open.
        Phone.click(search, R.id.btnCancel);
        assertEquals("", LoginTest.text(search, R.id.txtBankName));
        assertFalse(search.isFinishing());
        Phone.type(search, R.id.txtBankName, "state bank");
        Phone.type(search, R.id.txtBranchName, "gandhi");
        // Bank name and branch together narrow the results to one branch.
        Phone.click(search, R.id.btnSearch);
        android.widget.ListView found = search.findViewById(R.id.ifsclist);
        assertEquals(1, found.getAdapter().getCount());
        android.view.View first = found.getAdapter().getView(0, null, found);
        assertEquals(List.of("SBIN0004321", "State Bank of India", "Gandhi Maidan, Patna"), Phone.texts(first).subList(0, 3));
        first.findViewById(R.id.chkbox).performClick();
        // The tick is read from a freshly built row, so it is held in the adapter's data and not
        // only on the clicked view.
        assertTrue(((android.widget.CheckBox) found.getAdapter().getView(0, null, found).findViewById(R.id.chkbox)).isChecked());
        Phone.click(search, R.id.btnSave);
        // Leaving and returning lets the type screen take up the IFSC chosen on the search screen.
        phone.leaveAndReturn(type);
        assertEquals("SBIN0004321", LoginTest.text(type, R.id.txtIfsc));
        Phone.click(type, R.id.btnSave);
        Phone.click(type, R.id.btnSave);
        assertEquals("Transfer type added. It can be used once it is activated.", Phone.message());
        // SUNIL gets transfer type 5, pending.
        assertEquals("P", phone.bank.transferType("PUGB1001", "SUNIL", "5"));
    }
}
