/*
 * Receives the picked province text and its index on save.
 */
package com.pridatia.user.callback;

public interface IProvincePicker {
    void onSave(String province, int index);
}
