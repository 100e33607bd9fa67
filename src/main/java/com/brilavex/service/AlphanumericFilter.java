/*
 * Input filter that lets an edit through only when every inserted character is a letter or a
 * digit.
 */
package com.brilavex.service;

import android.text.InputFilter;
import android.text.Spanned;

class AlphanumericFilter implements InputFilter {
    final BeneficiaryTransfertype screen;

    AlphanumericFilter(BeneficiaryTransfertype screen) {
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
            if (!Character.isLetterOrDigit(source.charAt(i))) {
                // Any other character rejects the whole insertion, so pasting A-1 inserts nothing,
                // while the null below keeps the text as typed.
                return "";
            }
        }
        return null;
    }
}
