/*
 * Records the type-1 radio choice on the CardUsage screen: the enable button sets flag3 to "Y" and
 * the disable button sets it to "N".
 */
package com.brilavex.service;

import android.widget.RadioGroup;

import com.jalnolin.pugb.R;

class CardUsageType1Listener implements RadioGroup.OnCheckedChangeListener {
    final CardUsage screen;

    CardUsageType1Listener(CardUsage screen) {
        this.screen = screen;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, such as -1 when the group is cleared, leaves flag3 unchanged.
        if (checkedId == R.id.type1Enable)
            screen.flag3 = "Y";
        else if (checkedId == R.id.type1Disable)
            screen.flag3 = "N";
        else
            return;
    }
}
