/*
 * Listener for a dialog with one click action and a cancel.
 */
package com.pridatia.user.callback;

public interface ImageDialogClickListener {
    void onClick();
    void onCancel();
}
