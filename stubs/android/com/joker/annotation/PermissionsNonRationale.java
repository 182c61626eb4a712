/* Stand-in for Permissions4M's @PermissionsNonRationale (not served); the committed proxies call the methods directly. */
package com.joker.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface PermissionsNonRationale {
    int[] value();
}
