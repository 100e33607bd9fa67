/*
 * Records the type-3 radio choice on the CardUsage screen: the enable button sets flag5 to "Y" and
 * the disable button sets it to "N".
 */
package com.brilavex.service;

import android.widget.RadioGroup;

import com.jalnolin.pugb.R;

class CardUsageType3Listener implements RadioGroup.OnCheckedChangeListener {
    final CardUsage screen;

    CardUsageType3Listener(CardUsage screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, leaves flag5 unchanged.
        if (checkedId == R.id.type3Enable)
            screen.flag5 = "Y";
        else if (checkedId == R.id.type3Disable)
            screen.flag5 = "N";
        else
            return;
    }
}
