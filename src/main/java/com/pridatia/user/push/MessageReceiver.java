/*
 * Receives callbacks from the Xiaomi push SDK, logs each one, and keeps the latest registration
 * id, alias, account, topic and accepted time window in instance fields. Command results update a
 * field only when their result code is 0, taking the value from the command's arguments. Arriving
 * and pass-through messages record their topic, or their alias when no topic is set. These fields
 * belong to this receiver instance and are not shared anywhere in the shown code.
 */
package com.pridatia.user.push;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.pridatia.user.utils.L;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MessageReceiver extends PushMessageReceiver {
    private static final String TAG = "com.user";

    /**
     * Set from the first command argument, and only when a register command reports result code 0,
     * whether it comes through onCommandResult or onReceiveRegisterResult.
     */
    private String mRegId;
    private String mAlias;
    private String mAccount;
    private String mTopic;
    private String mStartTime;
    private String mEndTime;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        L.e("onReceivePassThroughMessage is called. " + message.toString());
        // Topic wins over alias, so a message carrying both stores only its topic and leaves
        // mAlias untouched.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        L.e("onNotificationMessageClicked is called. " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        L.e("onNotificationMessageArrived is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        }

    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        L.e("onCommandResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Both arguments fall back to null when the list is null or too short, so later branches
        // never index past its end; for example, a one-element list gives cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        String log = "";
        // A result code of 0 marks success in every branch; a failure leaves the field as it was.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "注册成功";
            } else {
                log = "注册失败";
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                // The unset branches also store the argument, so after a successful unset the
                // field holds the name just removed, not null.
                mAlias = cmdArg1;
            }
        } else if ("set-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("unset-account".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAccount = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                // accept-time is the only command that uses two arguments, read as start then end.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        } else {
            // Only unrecognised commands log the SDK's reason; recognised commands other than
            // register log the initial empty text.
            log = message.getReason();
        }
        Log.e(TAG, log);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // Handles only the register command, following the same success rule and argument handling
        // as onCommandResult.
        L.e("onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String log = "";
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
                log = "onReceiveRegisterResult  success";
            } else {
                log = "onReceiveRegisterResult  fail";
            }
        } else {
            log = message.getReason();
        }
        Log.e(TAG, log);
    }

    @SuppressLint("SimpleDateFormat")
    private static String getSimpleDate() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe; hh is
        // 12-hour with no AM/PM marker, so 14:05 prints as 02:05.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd hh:mm:ss");
        return format.format(new Date());
    }
}
