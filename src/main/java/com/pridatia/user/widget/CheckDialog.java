/*
 * A confirmation dialog fragment with sure and cancel buttons and an optional "不再提示" checkbox.
 * newInstance stores the text and the checkbox flag in the arguments, and onCreateView reads them
 * back to fill the layout. The listeners and the checkbox live on the instance.
 */
package com.pridatia.user.widget;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pridatia.user.R;

/**
 * A confirm dialog with an optional "不再提示" checkbox. Either button closes it before its
 * listener runs; back does not close it.
 */
public class CheckDialog extends DialogFragment {
    private View.OnClickListener sureListener;
    private View.OnClickListener cancelListener;
    private CheckBox cbNoTip;

    public static CheckDialog newInstance(String content) {
        // The one-argument form shows the checkbox.
        return newInstance(content, true);
    }

    public static CheckDialog newInstance(String content, boolean showCheckbox) {
        CheckDialog dialog = new CheckDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putBoolean("show_checkbox", showCheckbox);
        dialog.setArguments(args);
        // setStyle has to run before the dialog is created, which is why it is called here.
        dialog.setStyle(STYLE_NO_TITLE, R.style.Dialog);
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_check, container, false);
        ((TextView) v.findViewById(R.id.tv_content)).setText(getArguments().getString("content"));
        cbNoTip = (CheckBox) v.findViewById(R.id.cb_no_tip);
        cbNoTip.setVisibility(getArguments().getBoolean("show_checkbox") ? View.VISIBLE : View.GONE);
        v.findViewById(R.id.btn_sure).setOnClickListener(view -> {
            // dismiss runs first, so the dialog is already closing when the listener runs.
            dismiss();
            if (sureListener != null) {
                sureListener.onClick(view);
            }
        });
        v.findViewById(R.id.btn_cancel).setOnClickListener(view -> {
            dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(view);
            }
        });
        return v;
    }

    public void setOnSureClickListener(View.OnClickListener listener) {
        sureListener = listener;
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        cancelListener = listener;
    }

    /**
     * Returns false before onCreateView has built the view. It can still be read from the sure
     * listener, because dismiss does not clear cbNoTip.
     */
    public boolean isCheckboxChecked() {
        return cbNoTip != null && cbNoTip.isChecked();
    }

    /**
     * Every instance is added under the same fixed tag.
     */
    public void show(FragmentManager manager) {
        show(manager, "CheckDialog");
    }
}
