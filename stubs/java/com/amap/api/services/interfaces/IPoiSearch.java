// Stand-in for the map search SDK (not served): the POI service behind PoiSearch.
package com.amap.api.services.interfaces;

import com.amap.api.services.core.O000000o;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

public interface IPoiSearch {
    void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener);

    PoiResult searchPOI() throws O000000o;

    void searchPOIAsyn();

    void setBound(PoiSearch.SearchBound bound);
}
