/*
 * Reconfigures the beneficiary form whenever the transfer type spinner changes. It copies the
 * chosen label into a text view, shows either the third-party section or the other-bank section,
 * and for other-bank types rebuilds the choices of the mode spinner. It then clears every entry
 * field and resets the three sub-spinners to their first item. All of this state lives in static
 * fields of BeneficiaryTransfertype, and the listener uses the screen instance only for the
 * activity that the spinner adapters need.
 */
package com.brilavex.service;

import android.view.View;
import android.widget.ArrayAdapter;

import com.jalnolin.pugb.R;
import com.rey.material.widget.Spinner;

class BeneficiaryTransferTypeSpinnerListener implements Spinner.OnItemSelectedListener {
    final BeneficiaryTransfertype transferScreen;
    BeneficiaryTransferTypeSpinnerListener(BeneficiaryTransfertype screen){ this.transferScreen=screen; }

    @Override
    public void onItemSelected(Spinner sp,View v,int pos,long id){
        BeneficiaryTransfertype.transferTypeLabel.setText(BeneficiaryTransfertype.transferTypeSpinner.getSelectedItem().toString());
        // Position 0 shows the third-party section alone, hides the mode spinner and leaves its
        // choices untouched.
        if(BeneficiaryTransfertype.transferTypeSpinner.getSelectedItemPosition()==0){
            BeneficiaryTransfertype.thirdPartyLayout.setVisibility(0);
            BeneficiaryTransfertype.otherBankLayout.setVisibility(8);
            BeneficiaryTransfertype.transTypeLayout.setVisibility(8);
        }else if(BeneficiaryTransfertype.transferTypeSpinner.getSelectedItemPosition()==1){
            BeneficiaryTransfertype.thirdPartyLayout.setVisibility(8);
            BeneficiaryTransfertype.otherBankLayout.setVisibility(0);
            BeneficiaryTransfertype.transTypeLayout.setVisibility(8);
            // The string has no tilde, so the split yields one element and the mode spinner offers
            // the single entry NEFT/RTGS/IMPS-P2A; the IFSC inputs are shown to match it.
            String[] transTypeList="NEFT/RTGS/IMPS-P2A".split("~");
            ArrayAdapter<String> transAdapter=new ArrayAdapter<>(transferScreen.activity, R.layout.row_spn, transTypeList);
            transAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            BeneficiaryTransfertype.transTypeSpinner.setAdapter(transAdapter);
            BeneficiaryTransfertype.ifscLayout.setVisibility(0);
            BeneficiaryTransfertype.mmidLayout.setVisibility(8);
            BeneficiaryTransfertype.aadharLayout.setVisibility(8);
        }else{
            BeneficiaryTransfertype.thirdPartyLayout.setVisibility(8);
            BeneficiaryTransfertype.otherBankLayout.setVisibility(0);
            BeneficiaryTransfertype.transTypeLayout.setVisibility(0);
            String[] transTypeList="MMID".split("~");
            ArrayAdapter<String> transAdapter=new ArrayAdapter<>(transferScreen.activity, R.layout.row_spn, transTypeList);
            transAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            BeneficiaryTransfertype.transTypeSpinner.setAdapter(transAdapter);
            BeneficiaryTransfertype.ifscLayout.setVisibility(8);
            BeneficiaryTransfertype.mmidLayout.setVisibility(0);
            BeneficiaryTransfertype.aadharLayout.setVisibility(8);
        }
        // Every field is emptied on each type change, so no value typed under the earlier type
        // stays in the form.
        BeneficiaryTransfertype.beneficiaryAccountInput.setText("");
        BeneficiaryTransfertype.reBeneficiaryAccountInput.setText("");
        BeneficiaryTransfertype.accountNoInput.setText("");
        BeneficiaryTransfertype.reAccountNoInput.setText("");
        BeneficiaryTransfertype.ifscInput.setText("");
        BeneficiaryTransfertype.payeeMobileInput.setText("");
        BeneficiaryTransfertype.rePayeeMobileInput.setText("");
        BeneficiaryTransfertype.payeeMmidInput.setText("");
        BeneficiaryTransfertype.rePayeeMmidInput.setText("");
        BeneficiaryTransfertype.payeeAadharInput.setText("");
        BeneficiaryTransfertype.rePayeeAadharInput.setText("");
        // Resets the mode, account type and MMID type spinners to their first entry.
        BeneficiaryTransfertype.transTypeSpinner.setSelection(0);
        BeneficiaryTransfertype.accountTypeSpinner.setSelection(0);
        BeneficiaryTransfertype.mmidTypeSpinner.setSelection(0);
    }
}
