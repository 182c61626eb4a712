/* Stand-in for the AMap navigation component (it answers from AMap's own servers): a position during
   navigation (never produced here). */
package com.amap.api.navi.model;

public class AMapNaviLocation {
}
