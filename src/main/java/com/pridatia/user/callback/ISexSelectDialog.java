/*
 * Listener for a three-way choice: man, female or cancel.
 */
package com.pridatia.user.callback;

public interface ISexSelectDialog {
    void chooseMan();
    void chooseFemale();
    void cancel();
}
