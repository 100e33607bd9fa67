package com.jalnolin.pugb;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Moves the focus on to the next field once a card field holds all its digits.
 */
class FocusNextWatcher implements TextWatcher {

    final int length;
    final View next;

    FocusNextWatcher(int length, View next) {
        this.length = length;
        this.next = next;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == length) {
            next.requestFocus();
        }
    }
}
