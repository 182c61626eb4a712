/*
 * Bottom action sheet with two action entries plus cancel, reported through an
 * IInOrOutSelectDialog listener. The labels of the two action entries are chosen once, in
 * onCreate, from SPUtil.getIsStation(). Both modes share the same view ids and callbacks, so
 * chooseOut and chooseIn fire for the same buttons whatever text they show. onCreate inflates the
 * layout, positions the window, then wires and labels the views.
 */
package com.pridatia.user.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridatia.user.R;
import com.pridatia.user.callback.IInOrOutSelectDialog;
import com.pridatia.user.utils.SPUtil;

public class InOrOutDialog extends Dialog implements View.OnClickListener {

    public InOrOutDialog(Context context) {
        super(context, R.style.ActionSheetDialogStyle);
    }

    private IInOrOutSelectDialog listener;

    public void setOnInOrOutDialogItemClickListener(IInOrOutSelectDialog listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_in_or_out);
        setupDialog();
        initViewListener();
    }

    private void initViewListener() {
        TextView tvOut = (TextView) findViewById(R.id.chooseOut);
        tvOut.setOnClickListener(this);
        TextView tvIn = (TextView) findViewById(R.id.chooseIn);
        tvIn.setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // This flag is read only when onCreate runs, which happens on the first show. If it
        // changes afterwards, this dialog instance keeps its original labels.
        if(SPUtil.getIsStation()){
            tvOut.setText("充电完成");
            tvIn.setText("回收");
        }else {
            tvOut.setText("出库");
            tvIn.setText("入库");
        }
    }

    private void setupDialog() {
        Window dialogWindow = this.getWindow();
        // Bottom gravity makes lp.y an upward offset from the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;// 设置Dialog距离底部的距离
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                // As in the other branches, nothing happens and the dialog stays open unless a
                // listener has been set.
                if (listener != null) {
                    listener.cancel();
                    dismiss();
                }
                break;
            case R.id.chooseOut:
                if (listener != null) {
                    listener.chooseOut();
                    dismiss();
                }
                break;
            case R.id.chooseIn:
                if (listener != null) {
                    listener.chooseIn();
                    dismiss();
                }
                break;
        }
    }

}
