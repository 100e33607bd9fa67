/*
 * Handles the save or update button of BeneficiaryTransfertype. It trims each entry field and its
 * repeat field in place, then either shows a confirmation or hands off to Pview. The input fields,
 * the button, the spinner and updateMode are static members of BeneficiaryTransfertype, while
 * getResources, showConfirmation and Pview are called on the instance passed in.
 */
package com.brilavex.service;

import android.view.View;

import com.jalnolin.pugb.R;

class BeneficiaryTransfertypeSaveClickListener implements View.OnClickListener
{
	final BeneficiaryTransfertype transfertype;

	BeneficiaryTransfertypeSaveClickListener(BeneficiaryTransfertype BeneficiaryTransfertype){
		transfertype = BeneficiaryTransfertype;
	}

	public void onClick(View view)
	{

		// All ten values are read before any field is rewritten, so each trim works on what the
		// user typed.
		String beneficiaryAccount=String.valueOf(BeneficiaryTransfertype.beneficiaryAccountInput.getText());
		String re_beneficiaryAccount=String.valueOf(BeneficiaryTransfertype.reBeneficiaryAccountInput.getText());
		String accountNo=String.valueOf(BeneficiaryTransfertype.accountNoInput.getText());
		String re_accountNo=String.valueOf(BeneficiaryTransfertype.reAccountNoInput.getText());
		String payeeMobile=String.valueOf(BeneficiaryTransfertype.payeeMobileInput.getText());
		String re_payeeMobile=String.valueOf(BeneficiaryTransfertype.rePayeeMobileInput.getText());
		String payeeMmid=String.valueOf(BeneficiaryTransfertype.payeeMmidInput.getText());
		String re_payeeMmid=String.valueOf(BeneficiaryTransfertype.rePayeeMmidInput.getText());
		String payeeAadhar=String.valueOf(BeneficiaryTransfertype.payeeAadharInput.getText());
		String re_payeeAadhar=String.valueOf(BeneficiaryTransfertype.rePayeeAadharInput.getText());

		// Writing the trimmed text back means later reads of these fields see no leading or
		// trailing spaces; for example " 1234 " becomes "1234".
		BeneficiaryTransfertype.beneficiaryAccountInput.setText(beneficiaryAccount.trim());
		BeneficiaryTransfertype.reBeneficiaryAccountInput.setText(re_beneficiaryAccount.trim());
		BeneficiaryTransfertype.accountNoInput.setText(accountNo.trim());
		BeneficiaryTransfertype.reAccountNoInput.setText(re_accountNo.trim());
		BeneficiaryTransfertype.payeeMobileInput.setText(payeeMobile.trim());
		BeneficiaryTransfertype.rePayeeMobileInput.setText(re_payeeMobile.trim());
		BeneficiaryTransfertype.payeeMmidInput.setText(payeeMmid.trim());
		BeneficiaryTransfertype.rePayeeMmidInput.setText(re_payeeMmid.trim());
		BeneficiaryTransfertype.payeeAadharInput.setText(payeeAadhar.trim());
		BeneficiaryTransfertype.rePayeeAadharInput.setText(re_payeeAadhar.trim());

		// The button's current label picks the mode. When it equals the save string the entry is
		// treated as new; any other label sets updateMode to true.
		if(BeneficiaryTransfertype.saveButton.getText().equals(transfertype.getResources().getString(R.string.save))){
			// With the save label showing and a transfer type other than position 0 chosen, only
			// the confirmation is shown and Pview is skipped. Position 0 falls through with
			// updateMode set to false.
			if(BeneficiaryTransfertype.transferTypeSpinner.getSelectedItemPosition()!=0){
				transfertype.showConfirmation();
				return;
			}
			BeneficiaryTransfertype.updateMode=false;
		}
		else{
			BeneficiaryTransfertype.updateMode=true;
		}

		// Reached for the save label with position 0, or for any other label, always after
		// updateMode has been set.
		transfertype.Pview(view);
	}
}
