/*
 * Handles a tap on a beneficiary row. The view's tag holds the row index, which picks a map from
 * the adapter's items. That map's code, name, mobile, email and transaction mode are passed to
 * openBeneficiaryDetails.
 */
package com.brilavex.service;

import android.view.View;

import java.util.HashMap;

class BeneficiarySelectListener implements View.OnClickListener {
    final BeneficiaryAdapter logic;

    BeneficiarySelectListener(BeneficiaryAdapter logic) {
        this.logic = logic;
    }

    @Override
    public void onClick(View v) {
        try {
            // A tag of "3" stores selectedId "3" and selectedIndex 3. A missing, non-numeric or
            // out-of-range tag throws, and the tap then does nothing.
            logic.selectedId = v.getTag().toString();
            logic.selectedIndex = Integer.parseInt(logic.selectedId);
            HashMap mapObj = (HashMap) logic.items
                    .get(logic.selectedIndex);
            String benCode = (String) mapObj.get("BEN_CODE");
            String benName = (String) mapObj.get("NAME");
            String mobile = (String) mapObj.get("MOBILE_NO");
            String email = (String) mapObj.get("EMAIL_ID");
            String tranMode = (String) mapObj.get("NO_TRAN_TYPE");
            logic.openBeneficiaryDetails(benCode, benName, mobile, email, tranMode);

        } catch (Exception ignored) {
        }
    }
}
