/*
 * Records the type5 radio pair in the screen's flag2 field, "Y" for Enable and "N" for Disable;
 * any other checked id leaves flag2 unchanged.
 */
package com.brilavex.service;

import android.widget.RadioGroup;

import com.jalnolin.pugb.R;

class CardUsageType5Listener implements RadioGroup.OnCheckedChangeListener {
    final CardUsage cardUsage;

    CardUsageType5Listener(CardUsage cardUsage) {
        this.cardUsage = cardUsage;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.type5Enable) {
            this.cardUsage.flag2 = "Y";
        } else if (checkedId == R.id.type5Disable) {
            this.cardUsage.flag2 = "N";
        }
    }
}
