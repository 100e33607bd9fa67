/*
 * Input filter that accepts an edit only when every inserted character is a digit.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class DigitsOnlyFilter2 implements InputFilter {
    final BeneficiaryTransfertype screen;

    DigitsOnlyFilter2(BeneficiaryTransfertype screen) {
        this.screen = screen;
    }

    @Override
    public CharSequence filter(
            CharSequence source,
            int start,
            int end,
            Spanned dest,
            int dstart,
            int dend) {

        for (int i = start; i < end; i++) {
            if (!Character.isDigit(source.charAt(i))) {
                // One non-digit rejects the whole insertion, so pasting 12a adds nothing.
                // Deletions insert no characters, so the loop is skipped and they always pass.
                return "";
            }
        }

        return null;
    }
}
