/*
 * Listener with two choices, takePhoto or choosePhoto, and no cancel.
 */
package com.pridatia.user.callback;

public interface IPickPhotoDialog {
    void takePhoto();
    void choosePhoto();
}
