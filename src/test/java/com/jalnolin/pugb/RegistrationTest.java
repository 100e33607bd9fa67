package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Registering a device, from the start, against the bank stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class RegistrationTest {

    Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(0);
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    /** The launch screen's Login on a new device, then the mobile number. */
    RegisterMobile registerMobile() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.login);
        return phone.follow(launch, RegisterMobile.class);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void byMobileNumberAndOtp() {
        RegisterMobile mobile = registerMobile();
        Phone.type(mobile, R.id.txtmobile, "9876500001");
        Phone.click(mobile, R.id.btnSubmit);
        RegisterOtp otp = phone.follow(mobile, RegisterOtp.class);
        Phone.type(otp, R.id.txtotp, phone.bank.lastOtp.get("9876500001"));
        Phone.click(otp, R.id.btnSubmit);
        AlertDialog customers = dialog();
        assertEquals(2, customers.getListView().getCount());
        customers.getListView().setItemChecked(0, true);
        customers.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginScreen login = phone.follow(otp, LoginScreen.class);
        assertEquals("PUGB1001", ((TextView) login.findViewById(R.id.txtUserId)).getText().toString());
    }
}
