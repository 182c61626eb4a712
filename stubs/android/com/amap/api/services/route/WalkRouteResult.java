/* Stand-in for the AMap search SDK (not served): a walking route answer (never produced here). */
package com.amap.api.services.route;

public class WalkRouteResult {
}
