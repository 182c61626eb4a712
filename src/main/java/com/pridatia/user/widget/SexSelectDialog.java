/*
 * Bottom action sheet with two choice entries and cancel. Taps are forwarded to an
 * ISexSelectDialog listener, which is set through setOnPickPhotoDialogItemClickListener. onCreate
 * inflates the layout, places the window at the bottom with a small offset, then attaches this
 * dialog as the click handler for all three entries.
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
import com.pridatia.user.callback.ISexSelectDialog;

public class SexSelectDialog extends Dialog implements View.OnClickListener {

    public SexSelectDialog(Context context) {
        super(context,  R.style.ActionSheetDialogStyle);
    }

    /**
     * While this is null, all three entries, cancel included, are ignored and the dialog stays
     * open, because each dismiss call sits inside its null check.
     */
    private ISexSelectDialog listener;

    public void setOnPickPhotoDialogItemClickListener(ISexSelectDialog listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_select);
        setupDialog();
        initViewListener();
    }

    private void initViewListener() {
        findViewById(R.id.chooseMan).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.chooseFemale).setOnClickListener(this);
    }

    private void setupDialog() {
        Window dialogWindow = this.getWindow();
        // Bottom gravity makes the y offset below count upward from the screen's bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                if (listener != null) {
                    listener.cancel();
                    dismiss();
                }
                break;
            case R.id.chooseMan:
                if (listener != null) {
                    // The listener is called before dismiss, so it runs while the sheet is still
                    // visible.
                    listener.chooseMan();
                    dismiss();
                }
                break;
            case R.id.chooseFemale:
                if (listener != null) {
                    listener.chooseFemale();
                    dismiss();
                }
                break;
        }
    }

}
