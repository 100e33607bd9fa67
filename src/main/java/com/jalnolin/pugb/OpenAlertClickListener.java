/*
 * Marks alerts as shown, saves the last sequence number through BaseActivity.saveStoredValue, then
 * opens AlertActivity with the current sequence number as the SEQ_NUM extra.
 */
package com.jalnolin.pugb;

import android.content.Intent;
import android.view.View;

import com.jalnolin.bankpgm.AlertActivity;
import com.brilavex.common.BaseActivity;

final class OpenAlertClickListener implements View.OnClickListener
{
    final MainActivity mainActivity;

    OpenAlertClickListener(MainActivity activity)
    {
        mainActivity = activity;
    }

    @Override
    public void onClick(View view)
    {
        mainActivity.alertsShown = true;
        BaseActivity.saveStoredValue(MainActivity.appContext11, mainActivity.lastSeqNumber);
        // A current value of "0", in any case, is replaced by lastSeqNumber before the intent is
        // built, e.g. current "0" and last "57" sends "57".
        if(mainActivity.currentSeqNumber.equalsIgnoreCase("0"))
        {
            mainActivity.currentSeqNumber = mainActivity.lastSeqNumber;
        }

        Intent openAlertIntent = new Intent(mainActivity.activity,AlertActivity.class);
        openAlertIntent.putExtra("SEQ_NUM",mainActivity.currentSeqNumber);
        mainActivity.startActivity(openAlertIntent);
    }
}
