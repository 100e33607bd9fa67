/*
 * Shows the input section matching the chosen transfer mode and hides the other two. Only MMID and
 * AADHAR are handled, so any other mode text leaves all three sections as they were.
 */
package com.brilavex.service;

import android.view.View;

import com.rey.material.widget.Spinner;

class BeneficiaryTransferModeSpinnerListener implements Spinner.OnItemSelectedListener {
    final BeneficiaryTransfertype transferScreen;
    BeneficiaryTransferModeSpinnerListener(BeneficiaryTransfertype screen){ this.transferScreen=screen; }

    @Override
    public void onItemSelected(Spinner sp,View v,int pos,long id){
        if(BeneficiaryTransfertype.transTypeSpinner.getSelectedItem().equals("MMID")){
            // 8 is View.GONE and 0 is View.VISIBLE, so only the MMID section remains on screen.
            BeneficiaryTransfertype.ifscLayout.setVisibility(8);
            BeneficiaryTransfertype.mmidLayout.setVisibility(0);
            BeneficiaryTransfertype.aadharLayout.setVisibility(8);
        }else if(BeneficiaryTransfertype.transTypeSpinner.getSelectedItem().equals("AADHAR")){
            BeneficiaryTransfertype.ifscLayout.setVisibility(8);
            BeneficiaryTransfertype.mmidLayout.setVisibility(8);
            BeneficiaryTransfertype.aadharLayout.setVisibility(0);
        }
    }
}
