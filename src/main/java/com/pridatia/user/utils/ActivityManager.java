/*
 * Keeps a process-wide static list of activities so they can be finished together, optionally
 * followed by a return to the login screen with the stored login data cleared. Activities are
 * tracked only between their addActivity and removeActivity calls.
 */
package com.pridatia.user.utils;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.pridatia.user.App;
import com.pridatia.user.activity.login.LoginActivity;

import java.util.ArrayList;

public class ActivityManager {
    /**
     * Duplicates are allowed and nulls are never added. The finish methods do not clear the list,
     * so entries stay until removeActivity is called for them.
     */
    private static ArrayList<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        if (activity != null) {
            activities.add(activity);
        }
    }

    public static void removeActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public static void finishAllAcivities() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public static void printActivityName() {
        for (Activity activity : activities) {
            Log.e("sss", activity.getLocalClassName());
        }
    }

    /**
     * Finishes every tracked activity, then starts LoginActivity from the application context,
     * which needs FLAG_ACTIVITY_NEW_TASK, and resets the auto status and the stored token and id
     * values.
     */
    public static void finishAllAcivitiesExceptLogin() {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            if (activity != null) {
                activity.finish();
            }
        }
        //回到登录界面
        Intent intent = new Intent(App.applicationContext, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.applicationContext.startActivity(intent);
        SPUtil.putAutoStatus(false);
        SPUtil.putAccessToken("");
        SPUtil.putOpenId("");
        SPUtil.putRefreshToken("");
        SPUtil.putUnionId("");
    }

}
