package com.jalnolin.pugb;

/**
 * The app's styleable attribute sets, for views that read them by index.
 */
public class Styleables {

    /** animator, animator_reverse, drawable, drawable_unselected, height, margin, width */
    public static final int[] CircleIndicator = R.styleable.CircleIndicator;
}
