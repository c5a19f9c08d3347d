/*
 * Pairs a geocode query with the list of addresses found for it; both are fixed once constructed.
 */
package com.amap.api.services.geocoder;

import java.util.ArrayList;
import java.util.List;

public class GeocodeResult {
    private GeocodeQuery query;
    /**
     * The constructor replaces this empty list with whatever it is given, so the getter returns
     * null if null was passed.
     */
    private List<GeocodeAddress> geocodeAddressList = new ArrayList();

    public GeocodeResult(GeocodeQuery geocodeQuery, List<GeocodeAddress> list) {
        this.query = geocodeQuery;
        this.geocodeAddressList = list;
    }

    public GeocodeQuery getGeocodeQuery() {
        return this.query;
    }

    public List<GeocodeAddress> getGeocodeAddressList() {
        return this.geocodeAddressList;
    }
}
