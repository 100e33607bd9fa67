/*
 * Builds the confirmation summary for a beneficiary entry and switches the screen from its form to
 * the confirmation view. It reads the shared static widgets of BeneficiaryTransfertype and the
 * instance's fetchedName. It writes three HEAD/DESC rows into the static confirmItems list and
 * binds that list to the confirm grid through ConfirmGridAdapter. It changes views, so it must run
 * on the UI thread.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.GridView;

import com.jalnolin.pugb.R;

import java.util.HashMap;

class BeneficiaryConfirmLoader implements Runnable {
    final BeneficiaryTransfertype screen;

    BeneficiaryConfirmLoader(BeneficiaryTransfertype screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        HashMap<String,String> map;
        // Cleared first so that running this again replaces the rows instead of adding a second
        // set.
        BeneficiaryTransfertype.confirmItems.clear();

        map = new HashMap<String, String>();
        map.put("HEAD", String.valueOf(BeneficiaryTransfertype.fifthLabel.getText()).trim());
        // String.valueOf turns a null selection into the text null rather than failing.
        map.put("DESC", String.valueOf(BeneficiaryTransfertype.transferTypeSpinner.getSelectedItem()).trim());
        BeneficiaryTransfertype.confirmItems.add(map);

        map = new HashMap<String, String>();
        map.put("HEAD", String.valueOf(BeneficiaryTransfertype.benfAccNoLabel.getText()).trim());
        map.put("DESC", String.valueOf(BeneficiaryTransfertype.beneficiaryAccountInput.getText()).trim());
        BeneficiaryTransfertype.confirmItems.add(map);

        map = new HashMap<String, String>();
        map.put("HEAD", "Beneficiary Name".trim());
        map.put("DESC", String.valueOf(screen.fetchedName).trim());
        BeneficiaryTransfertype.confirmItems.add(map);

        BeneficiaryTransfertype.formScroll.setVisibility(View.GONE);
        BeneficiaryTransfertype.confirmLayout.setVisibility(View.VISIBLE);
        BeneficiaryTransfertype.saveButton.setText(screen.getResources().getString(R.string.lblConfirmTran));

        GridView l = (GridView) screen.findViewById(R.id.confirm_gride);
        l.setAdapter(new ConfirmGridAdapter(screen.activity, BeneficiaryTransfertype.confirmItems, screen.context));
    }
}
