// Stand-in for the map search SDK (not served): the geocode service behind GeocodeSearch.
package com.amap.api.services.interfaces;

import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;

public interface IGeocodeSearch {
    void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener);

    void getFromLocationAsyn(RegeocodeQuery query);

    void getFromLocationNameAsyn(GeocodeQuery query);
}
