package com.jalnolin.pugb;

import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** On this host RootBeer finds /bin/su: the app refuses to run, as it does on a rooted phone. */
@RunWith(RobolectricTestRunner.class)
public class RootedDeviceTest {

    @Test
    public void rootedDeviceIsRefused() {
        Robolectric.buildActivity(LaunchScreen.class, new Intent()).setup();
        Phone.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().endsWith("will not run on Rooted Devices"));
    }
}
