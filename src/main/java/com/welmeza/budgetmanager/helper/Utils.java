package com.welmeza.budgetmanager.helper;

import android.content.res.Resources;

/**
 * Screen size in pixels, which the home screen uses to size its tiles.
 */
public class Utils {

    public int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
