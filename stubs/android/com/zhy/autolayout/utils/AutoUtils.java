/* Stand-in for zhy AutoLayout's AutoUtils (not served): sizes are left as the layouts give them. */
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {
    /**
     * Does nothing in this stub, unlike AutoLayout, which scales the view's sizes to the screen.
     */
    public static void autoSize(View view) {
    }
}
