/* Stand-in for Permissions4M (not served): asks Android for the permissions and reports granted or
   denied to the owner's generated <Owner>$$PermissionsProxy. */
package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.joker.api.wrapper.AnnotationWrapper;

public class Permissions4M {

    public static PermissionRequestWrapper get(Activity activity) {
        return new PermissionRequestWrapper(activity);
    }

    public static PermissionRequestWrapper get(Fragment fragment) {
        return new PermissionRequestWrapper(fragment);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, int[] grantResults) {
        dispatch(activity, requestCode, grantResults);
    }

    public static void onRequestPermissionsResult(Fragment fragment, int requestCode, int[] grantResults) {
        dispatch(fragment, requestCode, grantResults);
    }

    /** Used by the proxies' startSyncRequestPermissionsMethod; nothing to request here. */
    public static void requestPermission(Activity activity, String permission, int requestCode) {
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
    }

    /**
     * Only granted or denied is ever reported. The library may also call the proxy's rationale,
     * customRationale or intent, and none of these is called here.
     */
    private static void dispatch(Object owner, int requestCode, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int r : grantResults) {
            granted &= r == PackageManager.PERMISSION_GRANTED;
        }
        AnnotationWrapper.PermissionsProxy<Object> proxy = proxyOf(owner);
        if (granted) {
            proxy.granted(owner, requestCode);
        } else {
            proxy.denied(owner, requestCode);
        }
    }

    @SuppressWarnings("unchecked")
    static AnnotationWrapper.PermissionsProxy<Object> proxyOf(Object owner) {
        try {
            return (AnnotationWrapper.PermissionsProxy<Object>) Class.forName(owner.getClass().getName() + "$$PermissionsProxy").newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class PermissionRequestWrapper {
        private final Object owner;
        private String[] permissions = new String[0];
        private int[] codes = new int[0];

        PermissionRequestWrapper(Object owner) {
            this.owner = owner;
        }

        public PermissionRequestWrapper requestForce(boolean force) {
            return this;
        }

        public PermissionRequestWrapper requestPermissions(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        public PermissionRequestWrapper requestCodes(int... codes) {
            this.codes = codes;
            return this;
        }

        public PermissionRequestWrapper requestPageType(int pageType) {
            return this;
        }

        public void request() {
            Activity activity = owner instanceof Fragment ? ((Fragment) owner).getActivity() : (Activity) owner;
            for (int i = 0; i < permissions.length; i++) {
                int code = codes[Math.min(i, codes.length - 1)];
                if (ContextCompat.checkSelfPermission(activity, permissions[i]) == PackageManager.PERMISSION_GRANTED) {
                    proxyOf(owner).granted(owner, code);
                } else if (owner instanceof Fragment) {
                    ((Fragment) owner).requestPermissions(new String[]{permissions[i]}, code);
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{permissions[i]}, code);
                }
            }
        }
    }
}
