/*
 * Callback with a single no-argument onCancel method.
 */
package com.pridatia.user.callback;

public interface CancelListener {
    void onCancel();
}
