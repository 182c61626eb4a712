/* Stand-in for the AMap search SDK (it answers from AMap's own servers): a riding route answer (never
   produced here). */
package com.amap.api.services.route;

public class RideRouteResult {
}
