/*
 * Forwards Permissions4M outcomes for request code 8 to QrCodeActivity's granted, denied and
 * nonRationale methods. Any other request code is ignored, and rationale handling does nothing.
 */
package com.pridatia.user.scan;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class QrCodeActivity$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<QrCodeActivity> {

    /**
     * Code 8 must match the code used in QrCodeActivity's request and annotations, or the callback
     * is silently dropped.
     */
    @Override
    public void granted(QrCodeActivity object, int requestCode) {
        switch (requestCode) {
            case 8:
                object.granted();
                break;
        }
    }

    @Override
    public void denied(QrCodeActivity object, int requestCode) {
        switch (requestCode) {
            case 8:
                object.denied();
                break;
        }
    }

    @Override
    public void rationale(QrCodeActivity object, int requestCode) {

    }

    @Override
    public boolean customRationale(QrCodeActivity object, int requestCode) {
        // Returning false reports that the activity supplies no custom rationale.
        return false;
    }

    @Override
    public void intent(QrCodeActivity object, int requestCode, Intent intent) {
        switch (requestCode) {

            case 8:
                // The intent from Permissions4M is passed on, and the activity offers it in a
                // dialog.
                object.nonRationale(intent);
                break;
        }
    }

    @Override
    public void startSyncRequestPermissionsMethod(QrCodeActivity object) {
        Permissions4M.requestPermission(object, "null", 0);
    }
}
