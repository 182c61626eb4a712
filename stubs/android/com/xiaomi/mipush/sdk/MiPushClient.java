/* Stand-in for the Xiaomi push SDK (not served): no push server here; the calls are recorded in
   memory for this process and can be read back (getRegId, getAllAlias, getAllTopic, isPushPaused,
   getClearedNotificationCount). */
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static String regId;
    private static final Set<String> aliases = new LinkedHashSet<>();
    private static final Set<String> topics = new LinkedHashSet<>();
    private static boolean paused;
    private static int clearedNotifications;

    public static synchronized void registerPush(Context context, String appId, String appKey) {
        // The registration id is made locally and at once, and no command result reaches a
        // receiver, unlike the Xiaomi SDK, which registers with its server asynchronously and
        // reports the result through the push receiver.
        if (regId == null) regId = "stub-reg-" + Long.toHexString(System.nanoTime());
    }

    public static synchronized void setAlias(Context context, String alias, String category) {
        aliases.add(alias);
    }

    public static synchronized void unsetAlias(Context context, String alias, String category) {
        aliases.remove(alias);
    }

    public static synchronized void subscribe(Context context, String topic, String category) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context context, String topic, String category) {
        topics.remove(topic);
    }

    public static synchronized void pausePush(Context context, String category) {
        paused = true;
    }

    public static synchronized void resumePush(Context context, String category) {
        paused = false;
    }

    public static synchronized void clearNotification(Context context) {
        clearedNotifications++;
    }

    public static synchronized String getRegId(Context context) {
        return regId;
    }

    public static synchronized List<String> getAllAlias(Context context) {
        return new ArrayList<>(aliases);
    }

    public static synchronized List<String> getAllTopic(Context context) {
        return new ArrayList<>(topics);
    }

    public static synchronized boolean isPushPaused() {
        return paused;
    }

    public static synchronized int getClearedNotificationCount() {
        return clearedNotifications;
    }
}
