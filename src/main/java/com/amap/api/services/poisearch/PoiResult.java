/*
 * One page of POI search results, together with the query, bound, keywords and suggested cities
 * behind it. Instances are built only through createPagedResult. That method stores the list of
 * items and works out a capped page count from a total item count.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.List;

public final class PoiResult {
    private PoiSearch.PoiQuery query;
    private PoiSearch.SearchBound bound;
    private List<String> keywords;
    private List<SuggestionCity> suggestionCities;
    private ArrayList<PoiItem> pois = new ArrayList();
    private int pageSize;
    private int pageCount;

    public static PoiResult createPagedResult(PoiSearch.PoiQuery poiQuery, PoiSearch.SearchBound searchBound, List<String> list, List<SuggestionCity> list2, int i, int i2, ArrayList<PoiItem> arrayList) {
        return new PoiResult(poiQuery, searchBound, list, list2, i, i2, arrayList);
    }

    private PoiResult(PoiSearch.PoiQuery poiQuery, PoiSearch.SearchBound searchBound, List<String> list, List<SuggestionCity> list2, int i, int i2, ArrayList<PoiItem> arrayList) {
        this.query = poiQuery;
        this.bound = searchBound;
        this.keywords = list;
        this.suggestionCities = list2;
        this.pageSize = i;
        // pageSize must be assigned before this call, since calculatePageCount divides by it; a
        // pageSize of 0 would throw ArithmeticException.
        this.pageCount = calculatePageCount(i2);
        this.pois = arrayList;
    }

    public ArrayList<PoiItem> getPois() {
        return this.pois;
    }

    // Pages needed for the given item count, rounded up and capped at 30.
    private int calculatePageCount(int i) {
        // Ceiling division; e.g. pageSize 20 with 45 items gives (20 + 45 - 1) / 20 = 3, 700 items
        // gives 35, which is capped to 30, and 0 items gives 0.
        int i2 = (((this.pageSize + i) - 1) / this.pageSize) <= 30 ? (((this.pageSize + i) - 1) / this.pageSize) : 30;
        return i2;
    }
}
