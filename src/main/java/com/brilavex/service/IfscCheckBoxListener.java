/*
 * Keeps at most one IFSC checked in the help list. IfscSearchHelp.selectedIndex counts the checked
 * boxes, and AppConfig.optionText holds the chosen code, taken from the OptionItem the adapter put
 * in the box's tag.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import app.session.AppConfig;

class IfscCheckBoxListener implements View.OnClickListener {
    final IfscHelpAdapter adapter;

    IfscCheckBoxListener(IfscHelpAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        CheckBox box = (CheckBox) v;
        try {
            OptionItem item = (OptionItem) box.getTag();
            if (box.isChecked()) {
                // Checking raises the count. Any result other than 1 means another box is already
                // checked, so the count is lowered back, this box is unchecked and a toast asks
                // for one choice. For example, with a count of 1, a second check makes it 2 and it
                // reverts to 1.
                IfscSearchHelp.selectedIndex = IfscSearchHelp.selectedIndex + 1;
                if (IfscSearchHelp.selectedIndex != 1) {
                    IfscSearchHelp.selectedIndex = IfscSearchHelp.selectedIndex - 1;
                    box.setChecked(false);
                    Toast.makeText(adapter.context, "Select any one IFSC from list",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                AppConfig.optionText = item.getKey();
                item.setSelected(true);
            } else {
                // Unchecking lowers the count only when it is positive, then clears the chosen
                // code and the item's selection.
                if (IfscSearchHelp.selectedIndex <= 0)
                    return;
                IfscSearchHelp.selectedIndex = IfscSearchHelp.selectedIndex - 1;
                AppConfig.optionText = "";
                item.setSelected(false);
            }
        } catch (Exception ignored) {
        }
    }
}
