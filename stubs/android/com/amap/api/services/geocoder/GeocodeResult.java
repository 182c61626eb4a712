/* Stand-in for the AMap search SDK (not served): a forward geocode result (never produced here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
