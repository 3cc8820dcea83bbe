package com.talritec.shoppingguide.util.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import com.talritec.shoppingguide.util.common.DensityUtil;

/**
 * Lays a screen's title bar under a see-through status bar.
 */
public class StatusBarUtil {

    /** With translucent set, makes the status bar see-through and grows the title bar below it. */
    public static void adjustTitleBar(Activity activity, View titleBar, boolean translucent) {
        if (translucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int statusBarHeight = DensityUtil.getStatusBarHeight();
            titleBar.getLayoutParams().height += statusBarHeight;
            titleBar.setPadding(0, statusBarHeight, 0, 0);
        }
    }
}
