/*
 * EditText that blocks text selection, long-press and keyboard suggestions. Each of the three
 * constructors stores the context and then calls configure, so the limits apply however the view
 * is created.
 */
package com.brilavex.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class CustomTextInputEditText extends EditText {

    private final Context context;

    public CustomTextInputEditText(Context context) {
        super(context);
        this.context = context;
        configure();
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        configure();
    }

    public CustomTextInputEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        configure();
    }

    /**
     * Disables text selection, long clicks and the selection action menu.
     */
    private void configure() {

        // The selection action menu gets its callback from DisabledActionModeCallback, which is
        // given this view.
        setCustomSelectionActionModeCallback(new DisabledActionModeCallback(this));
        setLongClickable(false);
        setTextIsSelectable(false);

    }

    @Override

    public boolean isSuggestionsEnabled() {

        // Returning false turns off the keyboard's suggestions for this field.
        return false;

    }
}
