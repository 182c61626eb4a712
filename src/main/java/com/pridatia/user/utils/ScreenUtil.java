/*
 * Reads the screen width and height in pixels from the context's display metrics; DialogUtil sizes
 * its dialogs from the width.
 */
package com.pridatia.user.utils;

import android.content.Context;

public class ScreenUtil {

    public static int getScreenWidthPix(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPix(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
