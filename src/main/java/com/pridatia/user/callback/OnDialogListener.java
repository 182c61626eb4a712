/*
 * Receives the entered text on commit, or a cancel without text.
 */
package com.pridatia.user.callback;

public interface OnDialogListener {
    void onCommit(String content);
    void onCancel();
}
