/*
 * Input filter for the IFSC search screen that keeps an inserted chunk only when every character
 * in it is a letter or digit.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class IfscSearchHelpAlphanumericFilter implements InputFilter {
    final IfscSearchHelp     help;

    IfscSearchHelpAlphanumericFilter(IfscSearchHelp help) {
        this.help = help;
    }
	
	// Rejects input that contains anything other than letters and digits.
	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Returning "" drops the whole inserted range, so pasting "AB-12" inserts nothing.
        // Returning null keeps the source unchanged, and isLetterOrDigit also accepts non-Latin
        // letters and digits.
        for (int k = start; k < end; k++) {
            if (!Character.isLetterOrDigit(source.charAt(k))) {
                return "";
            }
        }
        return null;
    }

}
