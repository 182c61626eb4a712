/*
 * Receives the entered password text on commit, or a cancel.
 */
package com.pridatia.user.callback;

public interface IPwdDialog {
    void commit(String pwd);
    void cancel();
}
