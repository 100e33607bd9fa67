/*
 * Records the type4 radio pair in the screen's flag1 field, "Y" for Enable and "N" for Disable;
 * any other checked id leaves flag1 unchanged.
 */
package com.brilavex.service;

import android.widget.RadioGroup;

import com.jalnolin.pugb.R;

class CardUsageType4Listener implements RadioGroup.OnCheckedChangeListener {
    final CardUsage cardUsage;

    CardUsageType4Listener(CardUsage cardUsage) {
        this.cardUsage = cardUsage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.type4Enable) {
            this.cardUsage.flag1 = "Y";
        } else if (checkedId == R.id.type4Disable) {
            this.cardUsage.flag1 = "N";
        }
    }
}
