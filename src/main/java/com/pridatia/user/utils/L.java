/*
 * Thin logging wrappers that write to Android's Log at error, verbose or info level under one
 * fixed tag, and drop every message when ApiConfig.IS_DEBUG is false.
 */
package com.pridatia.user.utils;

import android.util.Log;

import com.pridatia.user.api.ApiConfig;

public class L {
    private static String TAG = "sss";

    public static void e(String str) {
        if (ApiConfig.IS_DEBUG) {
            Log.e(TAG, str);
        }
    }

    public static void v(String str) {
        if (ApiConfig.IS_DEBUG) {
            Log.v(TAG, str);
        }
    }

    public static void i(String str) {
        if (ApiConfig.IS_DEBUG) {
            Log.i(TAG, str);
        }
    }
}
