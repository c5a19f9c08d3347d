// Stand-in for the map search SDK (not served): the POI core: keyword search, and nearby search when a bound is set.
package com.amap.api.col;

import android.content.Context;

import com.amap.api.services.core.O000000o;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.interfaces.IPoiSearch;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

public class OO000o0 extends SearchCore implements IPoiSearch {
    private final PoiSearch.PoiQuery query;
    private PoiSearch.OnPoiSearchListener listener;
    private PoiSearch.SearchBound bound;

    public OO000o0(Context context, PoiSearch.PoiQuery query) {
        super(context);
        this.query = query;
    }

    @Override
    public void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBound(PoiSearch.SearchBound bound) {
        this.bound = bound;
    }

    @Override
    public PoiResult searchPOI() throws O000000o {
        Map<String, String> p = params("keywords", query.getQueryString(), "types", query.getCategory(),
                "city", query.getCity(), "citylimit", String.valueOf(query.isCityLimit()),
                "page", String.valueOf(query.getPageNum()), "offset", String.valueOf(query.getPageSize()));
        String path = "place/text";
        if (bound != null) {
            path = "place/around";
            p.put("location", location(bound.getCenter()));
            p.put("radius", String.valueOf(bound.getRange()));
        }
        JSONObject r = get(path, p);
        ArrayList<PoiItem> items = pois(r.optJSONArray("pois"));
        return PoiResult.createPagedResult(query, bound, new ArrayList<String>(), new ArrayList<SuggestionCity>(),
                query.getPageSize(), r.optInt("count", items.size()), items);
    }

    @Override
    public void searchPOIAsyn() {
        work(new Runnable() {
            @Override
            public void run() {
                PoiResult found = null;
                int code = SUCCESS;
                try {
                    found = searchPOI();
                } catch (O000000o e) {
                    code = e.getErrorCode();
                }
                final PoiResult result = found;
                final int rCode = code;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPoiSearched(result, rCode);
                    }
                });
            }
        });
    }
}
