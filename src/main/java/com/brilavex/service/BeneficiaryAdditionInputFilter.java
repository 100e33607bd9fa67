/*
 * Accepts typed or pasted text only when every character is a letter, digit or whitespace, for use
 * on the BeneficiaryAddition screen.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class BeneficiaryAdditionInputFilter implements InputFilter {

	final BeneficiaryAddition beneficiaryAddition;

	BeneficiaryAdditionInputFilter(BeneficiaryAddition layoutContainer) {
		this.beneficiaryAddition = layoutContainer;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		for (int temp = start; temp < end; temp++)
		{
			if((Character.isLetterOrDigit(source.charAt(temp)))||(Character.isWhitespace(source.charAt(temp))))
			{
				
			}
			else
			{
				// Returning "" drops the whole inserted chunk, so pasting "ab-c" inserts nothing,
				// not "abc".
				return "";
			}
		}

		// A null return tells Android to keep the source text unchanged.
		return null;
	}
	

}
