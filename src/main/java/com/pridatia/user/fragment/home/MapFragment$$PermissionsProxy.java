/*
 * Routes Permissions4M results for MapFragment to its annotated handlers. Request codes 3, 6 and 7
 * reach granted, denied or nonRationale with the same code, and any other code is dropped. There
 * is no rationale step: rationale does nothing and customRationale reports false.
 */
package com.pridatia.user.fragment.home;

import android.content.Intent;

import com.joker.api.Permissions4M;
import com.joker.api.wrapper.AnnotationWrapper;

public class MapFragment$$PermissionsProxy implements AnnotationWrapper.PermissionsProxy<MapFragment> {

    @Override
    public void granted(MapFragment object, int code) {
        switch (code) {
            case 3:
                object.granted(3);
                break;
            case 6:
                object.granted(6);
                break;
            case 7:
                object.granted(7);
                break;
            default:
                break;
        }
    }

    @Override
    public void denied(MapFragment object, int code) {
        switch (code) {
            case 3:
                object.denied(3);
                break;
            case 6:
                object.denied(6);
                break;
            case 7:
                object.denied(7);
                break;
            default:
                break;
        }
    }

    @Override
    public void rationale(MapFragment object, int code) {
    }

    @Override
    public boolean customRationale(MapFragment object, int code) {
        return false;
    }

    @Override
    public void intent(MapFragment object, int code, Intent intent) {
        // The three codes share one branch and pass the library's intent unchanged to
        // nonRationale, which shows it in a confirmation dialog.
        switch (code) {
            case 3:
            case 6:
            case 7:
                object.nonRationale(code, intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void startSyncRequestPermissionsMethod(MapFragment object) {
        Permissions4M.requestPermission(object, "null", 0);
    }

}
