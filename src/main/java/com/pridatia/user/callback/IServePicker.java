/*
 * Receives the picked item text and an int type on save.
 */
package com.pridatia.user.callback;

public interface IServePicker {
    void onSave(String item, int type);
}
