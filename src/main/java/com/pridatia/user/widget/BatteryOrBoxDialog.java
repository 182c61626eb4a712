/*
 * Shows a bottom-anchored action sheet with two choice entries and a cancel entry, and forwards
 * the tapped entry to an IBatteryOrBoxSelectDialog listener. The caller constructs it, sets the
 * listener and then shows it. On the first show, onCreate inflates the layout, positions the
 * window and wires all three views to onClick.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.pridatia.user.R;
import com.pridatia.user.callback.IBatteryOrBoxSelectDialog;

public class BatteryOrBoxDialog extends Dialog implements View.OnClickListener {

    public BatteryOrBoxDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    /**
     * Callback for all three entries. While it is null, taps are ignored and the dialog stays
     * open, because each dismiss call sits inside its null check.
     */
    private IBatteryOrBoxSelectDialog listener;

    public void setOnBatteryOrBoxDialogItemClickListener(IBatteryOrBoxSelectDialog listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_battery_or_box);
        setupDialog();
        initViewListener();
    }

    private void initViewListener() {
        findViewById(R.id.chooseBattery).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.chooseBox).setOnClickListener(this);
    }

    private void setupDialog() {
        Window dialogWindow = this.getWindow();
        // Anchors the window to the bottom. With bottom gravity, lp.y below counts upward from the
        // bottom edge rather than down from the top.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chooseBattery:
                if (listener != null) {
                    listener.chooseBattery();
                    // Dismiss comes after the callback, so the listener runs while the dialog is
                    // still showing.
                    dismiss();
                }
                break;
            case R.id.chooseBox:
                if (listener != null) {
                    listener.chooseBox();
                    dismiss();
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.cancel();
                    dismiss();
                }
                break;
        }
    }

}
