/*
 * An ActionMode callback that vetoes the text selection mode for a field that must offer no copy
 * or paste.
 */
package com.brilavex.common;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

/**
 * Refuses the text selection action mode, so that a field offers no copy or paste.
 */
class DisabledActionModeCallback implements ActionMode.Callback {

    final EditText field;

    DisabledActionModeCallback(EditText field) {
        this.field = field;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        // Returning false cancels the mode at creation, so the cut, copy and paste menu never
        // appears.
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        // No item is handled; with creation refused, no item can be clicked.
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
