package com.ixraLio.olo.utils;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class UIUtils {

    /**
     * Height of the screen in pixels.
     */
    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
