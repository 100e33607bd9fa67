/*
 * Drives the debit card screens of the Requests menu through a logged-in session and checks each
 * result against the simulated bank's state. Most tests open a screen with requests(...), choose
 * spinner entries by index, wait with Phone.idle() for the server reply, and then read the screen
 * back. The limit, channel and block tests change something and reopen the same screen to see the
 * change. hotlist() and greenPin(...) fill their forms from scratch on every call, so a test that
 * fails a confirmation calls them again instead of reusing the old form.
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

import com.brilavex.service.*;

/** Debit card enquiry, limits, channels, hotlist and green PIN from the Requests menu. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class CardTest extends LoggedInTest {

    /**
     * Gathers every text shown in the activity's whole window, in layout order, so index
     * arithmetic on the result follows the screen's layout.
     */
    static List<String> texts(Activity screen) {
        return Phone.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void enquiryShowsTheCardAndItsChannels() {
        CardEnquiry enquiry = requests("Card Limit Enquiry", CardEnquiry.class);
        // Account index 2 is the one whose card is 4591230000001002; the card field is filled only
        // after the idle lets the reply arrive.
        TransferTest.select(enquiry, R.id.txtaccNumber, 2);
        Phone.idle();
        assertEquals("4591230000001002", LoginTest.text(enquiry, R.id.txtdebitCard));
        List<String> shown = texts(enquiry);
        assertTrue(shown.toString(), shown.containsAll(List.of("25,000.00", "75,000.00")));
        // The channel table runs three cells to a row, so the ATM row lies two rows (six texts)
        // before the E-commerce row, and each row is sliced with a span of three.
        int ecommerce = shown.indexOf("E-commerce");
        assertEquals(List.of("ATM", "Yes", "-"), shown.subList(ecommerce - 6, ecommerce - 3));
        assertEquals(List.of("E-commerce", "-", "Yes"), shown.subList(ecommerce, ecommerce + 3));
    }

    @Test
    public void newLimitWithinTheMaximum() {
        CardLimits limits = requests("Set Card Limit", CardLimits.class);
        TransferTest.select(limits, R.id.txtType, 1);
        Phone.idle();
        // Limit type index 1 has a current limit of 20000.00, as read before any change is made.
        assertEquals("20000.00", LoginTest.text(limits, R.id.txtDefaultLimit));
        Phone.type(limits, R.id.txtNewLimit, "45000");
        Phone.click(limits, R.id.btnSubmit);
        // 45000 is above the shown maximum of 40000.00, so the form refuses it with a dialog and
        // never submits.
        assertEquals("New Limit cannot be set more then Max Limit(40000.00)", Phone.message());
        // Closes the dialog; a fresh form is opened rather than editing the refused one.
        ProfileTest.yes();
        limits = requests("Set Card Limit", CardLimits.class);
        TransferTest.select(limits, R.id.txtType, 1);
        Phone.idle();
        Phone.type(limits, R.id.txtNewLimit, "30000");
        Phone.click(limits, R.id.btnSubmit);
        assertEquals("Limit Updated Successfully", Phone.message());
        CardLimits again = requests("Set Card Limit", CardLimits.class);
        TransferTest.select(again, R.id.txtType, 1);
        Phone.idle();
        // The updated value comes back as the current limit: 30000 is shown as 30000.00.
        assertEquals("30000.00", LoginTest.text(again, R.id.txtDefaultLimit));
    }

    @Test
    public void channelsTurnedOffAreReadBack() {
        CardUsage usage = requests("Card Usage", CardUsage.class);
        TransferTest.select(usage, R.id.txtaccNumber, 1);
        Phone.idle();
        // flags YNYYY: international off, and the card allows it
        assertTrue(((android.widget.RadioButton) usage.findViewById(R.id.type5Disable)).isChecked());
        // Although channel 5 is off, its enable button can still be pressed.
        assertTrue(usage.findViewById(R.id.type5Enable).isEnabled());
        assertTrue(((android.widget.RadioButton) usage.findViewById(R.id.type3Enable)).isChecked());
        ((android.widget.RadioButton) usage.findViewById(R.id.type3Disable)).setChecked(true);
        ((android.widget.RadioButton) usage.findViewById(R.id.type5Enable)).setChecked(true);
        // Before submitting, channel 3 is turned off and channel 5 on.
        Phone.click(usage, R.id.btnSubmit);
        assertEquals("Limit Updated Successfully", Phone.message());
        CardUsage again = requests("Card Usage", CardUsage.class);
        TransferTest.select(again, R.id.txtaccNumber, 1);
        Phone.idle();
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.type3Disable)).isChecked());
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.type5Enable)).isChecked());
        // Channel 1 was not touched, so it keeps its enabled state after the update.
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.type1Enable)).isChecked());
    }

    /**
     * Fills the block form with account 1, card 1 and reason 1, submits it, and returns the
     * confirmation screen that opens next; every call starts from a new form.
     */
    DebitCardHotlistConfirm hotlist() {
        DebitCardHotlist hotlist = requests("Block Debit Card", DebitCardHotlist.class);
        TransferTest.select(hotlist, R.id.txtaccNumber, 1);
        Phone.idle();
        TransferTest.select(hotlist, R.id.debitCard, 1);
        TransferTest.select(hotlist, R.id.txtreason, 1);
        Phone.click(hotlist, R.id.btnSubmit);
        return phone.follow(hotlist, DebitCardHotlistConfirm.class);
    }

    @Test
    public void blockedCardIsGoneFromTheCardServices() {
        DebitCardHotlistConfirm confirm = hotlist();
        // Row 2 of the confirmation grid shows that reason index 1 is Stolen.
        assertEquals(List.of("Reason", "Stolen"), AccountsTest.rows(confirm, R.id.confirm_gride).get(2));
        // A wrong TPIN (1111) fails the confirmation, so the card stays active and the form has to
        // be filled again.
        assertEquals(List.of("Invalid TPIN"), TransferTest.confirm(confirm, null, "1111").get(0));
        confirm = hotlist();
        // Only the first text of the first result row is kept, because the assertion checks only
        // how it begins.
        String blocked = TransferTest.confirm(confirm, null, "4321").get(0).get(0);
        assertTrue(blocked, blocked.startsWith("Debit card 4591230000001001 is blocked (Stolen)"));
        CardEnquiry enquiry = requests("Card Limit Enquiry", CardEnquiry.class);
        com.rey.material.widget.Spinner accounts = enquiry.findViewById(R.id.txtaccNumber);
        // Once card 4591230000001001 is blocked, the enquiry spinner lists two entries, and the
        // entry at index 1 is account 10010001002.
        assertEquals(2, accounts.getAdapter().getCount());
        assertEquals("10010001002", accounts.getAdapter().getItem(1));
    }

    /**
     * Chooses account 2 and card 1, types the new PIN and its confirmation, and submits; the form
     * itself is returned because a mismatch keeps the user on it.
     */
    GreenPin greenPin(String pin, String again) {
        GreenPin screen = requests("Green PIN", GreenPin.class);
        TransferTest.select(screen, R.id.txtaccNumber, 2);
        Phone.idle();
        TransferTest.select(screen, R.id.debitCard, 1);
        Phone.type(screen, R.id.newGpin, pin);
        Phone.type(screen, R.id.confirmGpin, again);
        Phone.click(screen, R.id.btnSubmit);
        return screen;
    }

    @Test
    public void greenPinWithOtpAndTpin() {
        // 4567 and 4568 differ, so the dialog is shown before any OTP is asked for.
        greenPin("4567", "4568");
        assertEquals("New Green pin and Confirm Green pin Doesn't Match", Phone.message());
        ProfileTest.yes();
        GreenPin screen = greenPin("4567", "4567");
        GreenPinConfirm confirm = phone.follow(screen, GreenPinConfirm.class);
        // A wrong OTP with the correct TPIN still fails.
        assertEquals(List.of("Invalid OTP"), TransferTest.confirm(confirm, "000000", "4321").get(0));
        screen = greenPin("4567", "4567");
        confirm = phone.follow(screen, GreenPinConfirm.class);
        // The OTP the simulated bank last sent to user PUGB1001 is the one that works.
        assertEquals(List.of("The green PIN of card 4591230000001002 is set"), TransferTest.confirm(confirm, phone.bank.lastOtp.get("PUGB1001"), "4321").get(0));
    }
}
