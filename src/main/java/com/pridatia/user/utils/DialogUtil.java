package com.pridatia.user.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.pridatia.user.R;

/**
 * Dialogs around a ready-made content view. Each one is shown before it is returned; the caller
 * wires the buttons and dismisses it.
 */
public class DialogUtil {

    /**
     * Centred, 80% of the screen width, closed only by its own buttons.
     */
    public static Dialog getDialog(Context context, View view) {
        // For example, a 1080 px wide screen gives an 864 px dialog.
        return getDialog(context, false, view, ScreenUtil.getScreenWidthPix(context) * 0.8);
    }

    /**
     * With cancelable false, neither back nor a touch outside closes the dialog. Width is in
     * pixels and cast down to whole pixels.
     */
    public static Dialog getDialog(Context context, boolean cancelable, View view, double width) {
        Dialog dialog = new Dialog(context, R.style.Dialog);
        dialog.setCancelable(cancelable);
        dialog.setContentView(view);
        dialog.show();
        dialog.getWindow().setLayout((int) width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * A sheet at the bottom of the screen, width in pixels.
     */
    public static Dialog getBottomDialog(Context context, View view, int width) {
        // This dialog keeps the default cancelable setting, so back closes it.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
