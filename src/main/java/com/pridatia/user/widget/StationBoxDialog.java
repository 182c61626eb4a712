/*
 * Bottom sheet with two actions: tapping chooseReturn calls the listener's chooseReturn, any other
 * wired view calls cancel, and the dialog closes after either, with or without a listener.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.pridatia.user.R;
import com.pridatia.user.callback.IStationBoxSelectDialog;

/**
 * Bottom sheet for a station's box: the only operation is recycle ("回收"), or cancel.
 */
public class StationBoxDialog extends Dialog implements View.OnClickListener {
    private IStationBoxSelectDialog listener;

    public StationBoxDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    public void setOnStationBoxDialogItemClickListener(IStationBoxSelectDialog listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_station_box);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.chooseReturn).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.chooseReturn) {
                listener.chooseReturn();
            } else {
                listener.cancel();
            }
        }
        dismiss();
    }
}
