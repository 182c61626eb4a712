/*
 * Reads the installed app's version from PackageManager. When the package lookup fails, it falls
 * back to 0 for the code and "" for the name.
 */
package com.pridatia.user.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Version of the installed app, compared with the server's version_code by the update check.
 */
public class AppVersonUtils {

    public static int getVersionCode(Context context) {
        PackageInfo info = getInfo(context);
        // A 0 on failure makes any server version_code above 0 look newer.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    private static PackageInfo getInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Own package not found; callers get the fallbacks instead.
            return null;
        }
    }
}
