/*
 * Runs a countdown on a button: start() disables it and greys its text, each tick shows the
 * remaining seconds, and at the end the button is re-enabled, its text restored and an optional
 * listener called.
 */
package com.pridatia.user.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.Button;

public class CountDownButtonHelper {

    private CountDownTimer countDownTimer;
    private OnFinishListener listener;
    private Button get_code;

    public interface OnFinishListener {
        void finish();
    }

    public CountDownButtonHelper(Button button, final String defaultString, int max, int interval) {
        get_code = button;
        // The total is max seconds, and ticks come every interval seconds less 10 ms.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division keeps whole seconds from showing one
                // less: 59995 ms left gives (59995+15)/1000 = 60.
                get_code.setText(defaultString + "已发送(" + (millisUntilFinished + 15L)/1000 + ")");
                Log.d("CountDownButtonHelper","time = "+millisUntilFinished+" text = "+(millisUntilFinished + 15L)/1000);
            }
            @Override
            public void onFinish() {
                get_code.setEnabled(true);
                get_code.setText(defaultString);
                if (listener != null) {
                    listener.finish();
                }
            }
        };
    }

    public void start() {
        get_code.setEnabled(false);
        get_code.setTextColor(Color.parseColor("#cccccc"));
        countDownTimer.start();
    }

    public void setOnFinishListener(OnFinishListener listener) {
        this.listener = listener;
    }
}
