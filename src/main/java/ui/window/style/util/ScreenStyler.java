package ui.window.style.util;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * Styles a screen's window right after its content view is set.
 */
public class ScreenStyler {

    /** Mode 2 draws the status bar in the given colour. */
    public static void apply(Activity activity, int mode, int color, View view) {
        if (mode == 2) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
