package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Forgot MPIN: OTP, security question, account check, new PINs, and the new MPIN logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class ForgotMpinTest {

    Phone phone;

    @Before
    public void setUp() throws Exception {
        phone = new Phone(0);
        phone.deviceId("DEVICE-0001");
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    static void pickQuestion(android.app.Activity screen, int position) {
        screen.findViewById(R.id.secreatQuest).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void newMpinAfterOtpQuestionAndAccount() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.login);
        LoginScreen login = phone.follow(launch, LoginScreen.class);
        Phone.click(login, R.id.btnforgotmpin);
        ForgotPassOtpScreen otp = phone.follow(login, ForgotPassOtpScreen.class);
        pickQuestion(otp, 1);
        Phone.type(otp, R.id.secreatAnswer, "Model School");
        Phone.type(otp, R.id.txtotp, phone.bank.lastOtp.get("PUGB1001"));
        Phone.click(otp, R.id.btnSubmit);
        ForgotPassRegisterScreen account = phone.follow(otp, ForgotPassRegisterScreen.class);
        Phone.type(account, R.id.txtAccountNo, "10010001001");
        Phone.type(account, R.id.txtTranAmt, "1500");
        Phone.click(account, R.id.btnProceed);
        MpinScreen pins = phone.follow(account, MpinScreen.class);
        Phone.type(pins, R.id.newMpin_edittext, "8642");
        Phone.type(pins, R.id.confMpin_edittext, "8642");
        Phone.type(pins, R.id.newTranMpin_edittext, "9753");
        Phone.type(pins, R.id.confTranMpin_edittext, "9753");
        Phone.click(pins, R.id.btnLogin);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.idle();
        LoginScreen again = phone.follow(pins, LoginScreen.class);
        Phone.type(again, R.id.mpin_edittext, "8642");
        Phone.click(again, R.id.btnLogin);
        phone.follow(again, MainActivity.class);
    }
}
