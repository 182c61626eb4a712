/* Stand-in for Permissions4M's AnnotationWrapper (not served): the interface the generated
   *$$PermissionsProxy classes implement. */
package com.joker.api.wrapper;

import android.content.Intent;

public interface AnnotationWrapper {
    interface PermissionsProxy<T> {
        void granted(T object, int code);

        void denied(T object, int code);

        void rationale(T object, int code);

        boolean customRationale(T object, int code);

        void intent(T object, int code, Intent intent);

        void startSyncRequestPermissionsMethod(T object);
    }
}
