/* Stand-in for the AMap search SDK (it answers from AMap's own servers): search result codes. */
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
}
