/*
 * Records the type-2 radio choice on the CardUsage screen: the enable button sets flag4 to "Y" and
 * the disable button sets it to "N".
 */
package com.brilavex.service;

import android.widget.RadioGroup;

import com.jalnolin.pugb.R;

class CardUsageType2Listener implements RadioGroup.OnCheckedChangeListener {
    final CardUsage screen;

    CardUsageType2Listener(CardUsage screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, leaves flag4 unchanged.
        if (checkedId == R.id.type2Enable)
            screen.flag4 = "Y";
        else if (checkedId == R.id.type2Disable)
            screen.flag4 = "N";
        else
            return;
    }
}
