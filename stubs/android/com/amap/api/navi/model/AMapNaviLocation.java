/* Stand-in for the AMap navigation component (not served): a position during navigation (never produced here). */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
