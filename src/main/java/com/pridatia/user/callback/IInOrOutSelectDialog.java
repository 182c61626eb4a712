/*
 * Listener for a three-way choice: in, out or cancel.
 */
package com.pridatia.user.callback;

public interface IInOrOutSelectDialog {
    void chooseIn();
    void chooseOut();
    void cancel();
}
