/*
 * A dialog showing one Glide-loaded image with a close button. A tap on the image calls
 * listener.onClick and does not close the dialog. The close button calls cancel, which, like back,
 * runs the cancel listener and so listener.onCancel.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pridatia.user.R;
import com.pridatia.user.callback.ImageDialogClickListener;
import com.pridatia.user.utils.StringUtil;

/**
 * The activity poster shown over the home map. Tapping the picture reports onClick; the close
 * button, back or a touch outside report onCancel and close it.
 */
public class ImageDialog extends Dialog {
    private ImageDialogClickListener listener;

    public ImageDialog(Context context, String image) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_image);
        ImageView imgActivity = (ImageView) findViewById(R.id.img_activity);
        Glide.with(context).load(StringUtil.checkImageUrl(image)).into(imgActivity);
        // The listener is read at tap time, so setOnImageDialogListener may be called after
        // construction; with no listener set, taps do nothing.
        imgActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss sends the close button down the same route as back,
                // so it reaches onCancel.
                cancel();
            }
        });
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }

    public void setOnImageDialogListener(ImageDialogClickListener listener) {
        this.listener = listener;
    }
}
