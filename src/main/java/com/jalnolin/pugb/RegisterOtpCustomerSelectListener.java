/*
 * Handles Ok in the RegisterOtp customer dialog: takes the checked label, looks up its stored
 * "CID" or "CID-STATUS" value in otp.extras, and opens the next screen for that customer before
 * closing RegisterOtp.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;

class RegisterOtpCustomerSelectListener implements DialogInterface.OnClickListener {
    final RegisterOtpCustomerListRunnable owner;
    final CharSequence[] sequences;

    RegisterOtpCustomerSelectListener(RegisterOtpCustomerListRunnable owner, CharSequence[] sequences) {
        this.owner = owner;
        this.sequences = sequences;
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
        AlertDialog alert = (AlertDialog) dialog;
        ListView list = alert.getListView();
        // The checked position indexes the same label array the dialog was built from, so
        // sequences[index] is the map key.
        int index = list.getCheckedItemPosition();
        CharSequence key = sequences[index];
        String data = owner.otp.extras.get(key).toString();
        String[] d = data.split("-");
        String cid = d[0];
        Intent intent = null;
        // Only a value splitting into exactly two parts with the second equal to "R" ignoring case
        // goes to BrnRegisterValidateMpin; "101-R" does, while "102" or "101-A" goes to
        // LoginScreen.
        if (d.length == 2) {
            if (d[1].equalsIgnoreCase("R")) {
                intent = new Intent(owner.otp.activity, BrnRegisterValidateMpin.class);
            } else {
                intent = new Intent(owner.otp.activity, LoginScreen.class);
            }
        } else {
            intent = new Intent(owner.otp.activity, LoginScreen.class);
        }
        // Either target receives the first split part as USER_ID and SPFUSER "1".
        intent.putExtra("USER_ID", cid);
        intent.putExtra("SPFUSER", "1");
        owner.otp.startActivity(intent);
        owner.otp.finish();
    }
}
