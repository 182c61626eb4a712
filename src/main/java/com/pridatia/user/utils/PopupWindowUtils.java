package com.pridatia.user.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A small popup menu shown under an anchor view; a touch outside closes it.
 */
public class PopupWindowUtils {
    private final PopupWindow popupWindow;

    public PopupWindowUtils(Context context) {
        popupWindow = new PopupWindow(context);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is needed for outside touches to close the popup. It is
        // transparent so only the content view shows.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Focusable lets back close the popup and gives it key input while it is shown.
        popupWindow.setFocusable(true);
    }

    public void addContentView(View view) {
        popupWindow.setContentView(view);
    }

    /**
     * Shows the popup below the anchor, with a gap of yOffset pixels.
     */
    public void show(View anchor, int yOffset) {
        // An x offset of 0 lines up the popup's left edge with the anchor's.
        popupWindow.showAsDropDown(anchor, 0, yOffset);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
