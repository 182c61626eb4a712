/*
 * Listener with one choice, chooseReturn, plus a cancel.
 */
package com.pridatia.user.callback;

public interface IStationBoxSelectDialog {
    void chooseReturn();
    void cancel();
}
