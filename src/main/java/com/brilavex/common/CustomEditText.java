package com.brilavex.common;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's text field: an edit text without selection, copy and paste.
 */
public class CustomEditText extends CustomTextInputEditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
