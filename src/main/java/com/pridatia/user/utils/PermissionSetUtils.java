package com.pridatia.user.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Leads the user to the settings page where the app's permissions can be switched on again.
 */
public class PermissionSetUtils {
    private final Context context;

    private PermissionSetUtils(Context context) {
        this.context = context;
    }

    public static PermissionSetUtils getInstance(Context context) {
        return new PermissionSetUtils(context);
    }

    /**
     * Opens this app's details page in the system settings, which every vendor's build offers.
     */
    public void getBrand() {
        // The package: Uri picks which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets a context that is not an activity, such as the application, start the
        // page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
