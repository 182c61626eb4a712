/*
 * Shows a province picker and writes the chosen province into a given TextView. getInstance builds
 * a new helper on each call. The dialog is created on the first show and reused after that, and
 * onDestroy dismisses it and drops it.
 */
package com.pridatia.user.utils;

import android.content.Context;
import android.widget.TextView;

import com.pridatia.user.callback.IProvincePicker;
import com.pridatia.user.widget.ProvincePickerDialog;

/**
 * Province picker for the delivery address: the chosen province is written into the text view.
 */
public class ProvinceSelectUtils {
    private final Context context;
    private ProvincePickerDialog dialog;

    private ProvinceSelectUtils(Context context) {
        this.context = context;
    }

    public static ProvinceSelectUtils getInstance(Context context) {
        return new ProvinceSelectUtils(context);
    }

    public void showProvinceSelect(final TextView textView) {
        if (dialog == null) {
            dialog = new ProvincePickerDialog(context);
        }
        // The listener is replaced on every call, so the dialog writes into the TextView passed
        // most recently; the index is ignored.
        dialog.setOnPickerListener(new IProvincePicker() {
            @Override
            public void onSave(String province, int index) {
                textView.setText(province);
            }
        });
        dialog.show();
    }

    public void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field means a later show builds a new dialog.
        dialog = null;
    }
}
