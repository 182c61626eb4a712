/* Stand-in for the AMap navigation component (it answers from AMap's own servers): the kind of navigation. */
package com.amap.api.navi;

public enum AmapNaviType {
    DRIVER
}
