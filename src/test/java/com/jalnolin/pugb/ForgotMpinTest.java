/*
 * Goes through the forgot-MPIN path from the launch screen on a registered phone and ends by
 * logging in with the new MPIN.
 */
package com.jalnolin.pugb;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Forgot MPIN: OTP, security question, account check, new PINs, and the new MPIN logs in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowRootBeer.class)
public class ForgotMpinTest extends RegisteredPhoneTest {

    @Test
    public void newMpinAfterOtpQuestionAndAccount() {
        LaunchScreen launch = phone.launch(LaunchScreen.class, new Intent());
        Phone.click(launch, R.id.login);
        LoginScreen login = phone.follow(launch, LoginScreen.class);
        Phone.click(login, R.id.btnforgotmpin);
        ForgotPassOtpScreen otp = phone.follow(login, ForgotPassOtpScreen.class);
        // Question 1 with its stored answer, and the OTP the bank last issued to PUGB1001, are
        // what pass the first step.
        Phone.pickQuestion(otp, 1);
        Phone.type(otp, R.id.secreatAnswer, "Model School");
        Phone.type(otp, R.id.txtotp, phone.bank.lastOtp.get("PUGB1001"));
        Phone.click(otp, R.id.btnSubmit);
        ForgotPassRegisterScreen account = phone.follow(otp, ForgotPassRegisterScreen.class);
        Phone.type(account, R.id.txtAccountNo, "10010001001");
        // The account number together with an amount of 1500 is the ownership check that leads on
        // to setting the PINs.
        Phone.type(account, R.id.txtTranAmt, "1500");
        Phone.click(account, R.id.btnProceed);
        // setPins enters the new MPIN 8642 and the second PIN 9753, and returns the login screen
        // that follows.
        LoginScreen again = phone.setPins(phone.follow(account, MpinScreen.class), "8642", "9753");
        Phone.type(again, R.id.mpin_edittext, "8642");
        Phone.click(again, R.id.btnLogin);
        // Logging in with 8642 reaches MainActivity, which shows the new MPIN was stored.
        phone.follow(again, MainActivity.class);
    }
}
