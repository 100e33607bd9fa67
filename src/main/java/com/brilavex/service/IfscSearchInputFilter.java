/*
 * Input filter that keeps a typed or pasted chunk only if every character in it is a letter, digit
 * or whitespace. Otherwise it returns an empty string and drops the whole chunk, so pasting "AB-1"
 * inserts nothing; returning null keeps the chunk as typed.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class IfscSearchInputFilter implements InputFilter {
	final IfscSearchHelp ifscHelp;

	IfscSearchInputFilter(IfscSearchHelp ifscsearchhelp) {
		ifscHelp = ifscsearchhelp;
	}

	// Accepts only letters, digits and whitespace
	@Override
	public CharSequence filter(CharSequence charsequence, int i, int j,
			Spanned spanned, int k, int l) {
		for (int i1 = i; i1 < j; i1++) {
			if (!Character.isLetterOrDigit(charsequence.charAt(i1))
					&& !Character.isWhitespace(charsequence.charAt(i1)))
				return "";
		}

		return null;
	}
}
