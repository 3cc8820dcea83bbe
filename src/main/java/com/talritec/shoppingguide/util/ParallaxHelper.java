package com.talritec.shoppingguide.util;

import android.content.Context;
import android.view.View;

import com.talritec.shoppingguide.util.common.DensityUtil;

/**
 * Moves a header up at half the speed of the page's scroll, by half the header's height at most.
 */
public class ParallaxHelper {

    public static void handleScroll(Context context, int scrollY, int oldScrollY, View view) {
        view.setTranslationY(-Math.min(scrollY, DensityUtil.getHeaderHeight()) / 2f);
    }
}
