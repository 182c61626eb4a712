package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;

import com.pridatia.user.R;

/**
 * The spinner with "加载中..." shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.MyLoadingDialog);
        setContentView(R.layout.dialog_loading);
        // Outside touches do not close it, but back still cancels it.
        setCanceledOnTouchOutside(false);
    }
}
