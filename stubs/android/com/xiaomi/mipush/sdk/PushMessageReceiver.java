/* Stand-in for the Xiaomi push SDK (not served): base of the app's push receiver. onReceive hands on
   a MiPushMessage passed as the Serializable extra "key_message" (action ending in MESSAGE_ARRIVED:
   arrived; a notified message: clicked, and its extra "intent_uri" opened with the message as "key_message";
   otherwise pass-through) and a MiPushCommandMessage passed as
   "key_command" (onCommandResult, and onReceiveRegisterResult for "register"). */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String KEY_MESSAGE = "key_message";
    public static final String KEY_COMMAND = "key_command";

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra(KEY_MESSAGE);
        if (message != null) {
            if (intent.getAction() != null && intent.getAction().endsWith("MESSAGE_ARRIVED")) {
                onNotificationMessageArrived(context, message);
            } else if (message.isNotified()) {
                onNotificationMessageClicked(context, message);
                String uri = message.getExtra().get("intent_uri");
                if (uri != null) {
                    try {
                        context.startActivity(Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
                                .putExtra(KEY_MESSAGE, message).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    } catch (java.net.URISyntaxException ignored) {
                    }
                }
            } else {
                onReceivePassThroughMessage(context, message);
            }
        }
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra(KEY_COMMAND);
        if (command != null) {
            onCommandResult(context, command);
            if ("register".equals(command.getCommand())) onReceiveRegisterResult(context, command);
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
