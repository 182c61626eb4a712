/*
 * Listener for a three-way choice: battery, box or cancel.
 */
package com.pridatia.user.callback;

public interface IBatteryOrBoxSelectDialog {
    void chooseBattery();
    void chooseBox();
    void cancel();
}
