/*
 * Bottom action sheet with two photo-source entries and cancel, forwarding the chosen entry to an
 * IPickPhotoDialog listener. onCreate inflates the layout, moves the window to the bottom with a
 * small offset and registers this dialog as the click handler for all three entries.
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
import com.pridatia.user.callback.IPickPhotoDialog;

public class PickPhotoDialog extends Dialog implements View.OnClickListener {

    public PickPhotoDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    private IPickPhotoDialog listener;

    public void setOnPickPhotoDialogItemClickListener(IPickPhotoDialog listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_photo);
        setupDialog();
        initViewListener();
    }

    private void initViewListener() {
        findViewById(R.id.takePhoto).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        findViewById(R.id.choosePhoto).setOnClickListener(this);
    }

    private void setupDialog() {
        Window dialogWindow = this.getWindow();
        // Bottom gravity makes lp.y count upward from the bottom edge of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // Cancel closes the dialog without calling the listener, so it works even when no
                // listener is set.
                dismiss();
                break;
            case R.id.choosePhoto:
                // The two source entries need a listener. Without one, a tap is ignored and the
                // dialog stays up.
                if (listener != null) {
                    listener.choosePhoto();
                    dismiss();
                }
                break;
            case R.id.takePhoto:
                if (listener != null) {
                    listener.takePhoto();
                    dismiss();
                }
                break;
        }
    }

}
