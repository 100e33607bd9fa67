/*
 * Builds and shows the single-choice customer picker from the ULIST array held in AppConfig's
 * target reference. It refills RegisterMobile.responseCache so that each visible label maps to a
 * customer id, with the status appended when present, and CustomerSelectListener later splits that
 * value apart. Yes and No are handled by CustomerSelectListener and CancelLoginListener. Any
 * exception, such as a missing ULIST, ends the run without showing a dialog.
 */
package com.jalnolin.pugb;

import android.app.AlertDialog;

import app.session.AppConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.util.Arrays;
import java.util.Iterator;

class CustomerListDialog implements Runnable {
    final RegisterMobile activity;

    CustomerListDialog(RegisterMobile activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            JSONObject targetMap = (JSONObject) AppConfig.getTargetRef();
            JSONArray userList = (JSONArray) targetMap.get("ULIST");
            int checkedItem = -1;
            // Clearing first drops labels from an earlier run, so stale labels cannot resolve to
            // old ids.
            activity.responseCache.clear();
            int index;
            // The array is sized for every entry and trimmed later, because entries without both
            // CID and CNAME are skipped.
            CharSequence[] items = new CharSequence[userList.size()];
            index = 0;
            Iterator userIterator = userList.iterator();
            while (userIterator.hasNext()) {
                JSONObject user = (JSONObject) userIterator.next();
                if (user.containsKey("CID") && user.containsKey("CNAME")) {
                    if (user.containsKey("STATUS")) {
                        // The key is "CNAME-CID" and the value is "CID-STATUS"; e.g. name A, id 7
                        // and status R give key "A-7" and value "7-R". Two entries with the same
                        // label produce two rows but a single cache entry, the last one put.
                        activity.responseCache.put(user.get("CNAME").toString()+"-"+user.get("CID").toString(),
                                user.get("CID").toString()+"-"+user.get("STATUS").toString());
                    } else {
                        // Without STATUS the value is the bare id, which the select listener sends
                        // to LoginScreen.
                        activity.responseCache.put(user.get("CNAME").toString()+"-"+user.get("CID").toString(),
                                user.get("CID").toString());
                    }
                    items[index] = user.get("CNAME").toString()+"-"+user.get("CID").toString();
                    index++;
                }
            }
            // Cuts off the unused trailing null slots; e.g. 5 users, 2 of them lacking a key,
            // leave 3 items.
            items = Arrays.copyOf(items, index);
            // The first row is preselected whenever there is at least one label; otherwise nothing
            // is checked.
            if (items.length > 0) {
                checkedItem = 0;
            }
            // The dialog cannot be cancelled, so the user must press Yes or No. With a null item
            // listener a tap only changes the ListView's checked row, which Yes reads.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity.activity)
                    .setCancelable(false)
                    .setSingleChoiceItems(items, checkedItem, null)
                    .setTitle("Select Customer")
                    .setPositiveButton("Yes", new CustomerSelectListener(this, items))
                    .setNegativeButton("No", new CancelLoginListener(this));
            builder.show();
        } catch (Exception exception) {
        }
    }
}
