package com.talritec.shoppingguide.util.common;

import android.content.res.Resources;

/**
 * Sizes on this screen, in pixels.
 */
public class DensityUtil {

    public static int dp2px(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Height of the personal centre's header: a third of the screen's height. */
    public static int getHeaderHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels / 3;
    }
}
