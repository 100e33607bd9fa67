/*
 * Click handler for the beneficiary screen's save button that picks its action from the button's
 * current label.
 */
package com.brilavex.service;

import android.view.View;

import com.jalnolin.pugb.R;

class BeneficiarySaveClickListener implements View.OnClickListener {

    BeneficiarySaveClickListener(BeneficiaryAddition addition) {
        this.addition = addition;
    }

    @Override
    public void onClick(View view) {
        // A label equal to R.string.save leads to validation and the confirm step; any other label
        // hands the clicked view to Pview.
        if (addition.saveButton.getText().equals(
                addition.getResources().getString(R.string.save))) {
            addition.validateAndShowConfirm();
        } else {
            addition.Pview(view);
        }
    }

    final BeneficiaryAddition addition;
}
