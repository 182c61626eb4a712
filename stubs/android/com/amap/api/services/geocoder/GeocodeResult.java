/* Stand-in for the AMap search SDK (it answers from AMap's own servers): a forward geocode result (never
   produced here). */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
