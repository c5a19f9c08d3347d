/*
 * Public entry point for POI search, plus two value types that describe a search. PoiQuery holds
 * the text, category, city, paging and language, and SearchBound holds the area to search in.
 * PoiSearch forwards each call to an IPoiSearch delegate built at construction, preferring a
 * loaded wrapper and falling back to the bundled OO000o0. searchPOI returns a result directly,
 * while searchPOIAsyn returns nothing. Both value types make copies by rebuilding themselves field
 * by field, not through Object.clone.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.interfaces.IPoiSearch;

import android.content.Context;

import com.amap.api.col.O0Oo;
import com.amap.api.col.O0Oo0;
import com.amap.api.col.OO000o0;
import com.amap.api.col.OO00O0;
import com.amap.api.col.OOOOO00;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class PoiSearch {
    /**
     * Set once in the constructor and used by every forwarding method.
     */
    private IPoiSearch poiSearch;

    public interface OnPoiSearchListener {
        void onPoiItemSearched(PoiItem poiItem, int i);

        void onPoiSearched(PoiResult poiResult, int i);
    }

    /**
     * Search area; the public constructor makes a rectangle of shape "Bound" around a centre,
     * while the private one restores every field as given for copy.
     */
    public static class SearchBound implements Cloneable {
        private String shape;
        private LatLonPoint lowerLeft;
        private LatLonPoint upperRight;
        private LatLonPoint center;
        /**
         * Kept as given; the public constructor passes it through O0Oo.O000000o to get the
         * rectangle's extent.
         */
        private int range;
        private boolean distanceSort;
        /**
         * Left null by the public constructor; only the private constructor can set it.
         */
        private List<LatLonPoint> polyGonList;

        /**
         * Delegates to copy(), which catches CloneNotSupportedException itself, so this method
         * does not throw it in practice.
         */
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        public SearchBound(LatLonPoint latLonPoint, int i) {
            this.distanceSort = true;
            this.shape = "Bound";
            this.range = i;
            this.center = latLonPoint;
            // The same converted extent is used for latitude and longitude. If it is zero or
            // negative, setBoundCorners throws IllegalArgumentException and no bound is created.
            // The centre is then overwritten with the corners' midpoint, which matches the given
            // point up to rounding.
            setBoundAroundCenter(latLonPoint, O0Oo.O000000o(i), O0Oo.O000000o(i));
        }

        /**
         * Takes every field as given, with no corner check and no recomputed centre.
         */
        private SearchBound(LatLonPoint latLonPoint, LatLonPoint latLonPoint2, int i, LatLonPoint latLonPoint3, String str, List<LatLonPoint> list, boolean z) {
            this.distanceSort = true;
            this.lowerLeft = latLonPoint;
            this.upperRight = latLonPoint2;
            this.range = i;
            this.center = latLonPoint3;
            this.shape = str;
            this.polyGonList = list;
            this.distanceSort = z;
        }

        private void setBoundCorners(LatLonPoint latLonPoint, LatLonPoint latLonPoint2) {
            this.lowerLeft = latLonPoint;
            this.upperRight = latLonPoint2;
            // Requires lower-left to be strictly south and west of upper-right; equal latitudes or
            // longitudes also fail. The corners are stored before this check runs.
            if (this.lowerLeft.getLatitude() >= this.upperRight.getLatitude() || this.lowerLeft.getLongitude() >= this.upperRight.getLongitude()) {
                throw new IllegalArgumentException("invalid rect ");
            }
            // The centre is the plain average of the corners; e.g. (29.99, 119.99) and (30.01,
            // 120.01) give (30.0, 120.0).
            this.center = new LatLonPoint((this.lowerLeft.getLatitude() + this.upperRight.getLatitude()) / 2.0d, (this.lowerLeft.getLongitude() + this.upperRight.getLongitude()) / 2.0d);
        }

        // Builds a rectangle of the given extents centred on the point.
        private void setBoundAroundCenter(LatLonPoint latLonPoint, double d, double d2) {
            // Halves each extent so the full width spans the centre; e.g. centre (30, 120) with
            // both extents 0.02 gives corners (29.99, 119.99) and (30.01, 120.01).
            d /= 2.0d;
            d2 /= 2.0d;
            double latitude = latLonPoint.getLatitude();
            double longitude = latLonPoint.getLongitude();
            setBoundCorners(new LatLonPoint(latitude - d, longitude - d2), new LatLonPoint(latitude + d, longitude + d2));
        }

        public LatLonPoint getLowerLeft() {
            return this.lowerLeft;
        }

        public LatLonPoint getUpperRight() {
            return this.upperRight;
        }

        public LatLonPoint getCenter() {
            return this.center;
        }

        public int getRange() {
            return this.range;
        }

        public String getShape() {
            return this.shape;
        }

        public boolean isDistanceSort() {
            return this.distanceSort;
        }

        public List<LatLonPoint> getPolyGonList() {
            return this.polyGonList;
        }

        public int hashCode() {
            int i = 0;
            // Folds all seven fields with the 31 multiplier, using 1231/1237 for the boolean and 0
            // for nulls, so it agrees with equals.
            int hashCode = ((((((((((((this.center == null ? 0 : this.center.hashCode()) + 31) * 31) + (this.distanceSort ? 1231 : 1237)) * 31) + (this.lowerLeft == null ? 0 : this.lowerLeft.hashCode())) * 31) + (this.upperRight == null ? 0 : this.upperRight.hashCode())) * 31) + (this.polyGonList == null ? 0 : this.polyGonList.hashCode())) * 31) + this.range) * 31;
            if (this.shape != null) {
                i = this.shape.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Requires the exact class, then compares all seven fields, with nulls equal only to
         * nulls; the polygon list uses List.equals, so its order matters.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            SearchBound searchBound = (SearchBound) obj;
            if (this.center == null) {
                if (searchBound.center != null) {
                    return false;
                }
            } else if (!this.center.equals(searchBound.center)) {
                return false;
            }
            if (this.distanceSort != searchBound.distanceSort) {
                return false;
            }
            if (this.lowerLeft == null) {
                if (searchBound.lowerLeft != null) {
                    return false;
                }
            } else if (!this.lowerLeft.equals(searchBound.lowerLeft)) {
                return false;
            }
            if (this.upperRight == null) {
                if (searchBound.upperRight != null) {
                    return false;
                }
            } else if (!this.upperRight.equals(searchBound.upperRight)) {
                return false;
            }
            if (this.polyGonList == null) {
                if (searchBound.polyGonList != null) {
                    return false;
                }
            } else if (!this.polyGonList.equals(searchBound.polyGonList)) {
                return false;
            }
            if (this.range != searchBound.range) {
                return false;
            }
            if (this.shape == null) {
                if (searchBound.shape != null) {
                    return false;
                }
                return true;
            } else if (this.shape.equals(searchBound.shape)) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Shallow copy: the new bound shares the same LatLonPoint objects and polygon list as this
         * one.
         */
        public SearchBound copy() {
            // The result of super.clone() is discarded; the copy is built field by field.
            try {
                super.clone();
            } catch (CloneNotSupportedException e) {
                // The exception goes to O0Oo.O000000o with the class and step tags, and the copy
                // is still returned.
                O0Oo.O000000o(e, "PoiSearch", "SearchBoundClone");
            }
            return new SearchBound(this.lowerLeft, this.upperRight, this.range, this.center, this.shape, this.polyGonList, this.distanceSort);
        }
    }

    /**
     * Mutable description of a keyword and category search within a city, with paging and
     * language. The setters hold pageSize within 1..30 and language to "en" or "zh-CN", and copy
     * relies on that.
     */
    public static class PoiQuery implements Cloneable {
        private String queryString;
        private String category;
        private String city;
        private String language = "zh-CN";
        /**
         * Stored as given with no range check; starts at 0.
         */
        private int pageNum = 0;
        /**
         * Holds a value from 1 to 30 whenever it is set through setPageSize; starts at 20.
         */
        private int pageSize = 20;
        private boolean cityLimit;
        private boolean requireSubPois;

        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * Takes only the three strings; every other field keeps its default, with requireSubPois
         * set to false.
         */
        public PoiQuery(String str, String str2, String str3) {
            this.queryString = str;
            this.category = str2;
            this.city = str3;
            this.requireSubPois = false;
        }

        public String getQueryString() {
            return this.queryString;
        }

        // Anything other than "en" falls back to "zh-CN".
        public void setQueryLanguage(String str) {
            if ("en".equals(str)) {
                this.language = "en";
            } else {
                this.language = "zh-CN";
            }
        }

        public String getCategory() {
            // A null category and the values "00" and "00|" all read as the default empty string;
            // any other value is returned unchanged. equals and hashCode use the raw field, so
            // null and "00" compare unequal even though both read as "".
            if (this.category == null || this.category.equals("00") || this.category.equals("00|")) {
                return getDefaultCategory();
            }
            return this.category;
        }

        private String getDefaultCategory() {
            return "";
        }

        public String getCity() {
            return this.city;
        }

        public int getPageNum() {
            return this.pageNum;
        }

        public void setPageNum(int i) {
            this.pageNum = i;
        }

        // Non-positive sizes reset to 20; sizes above 30 are capped.
        public void setPageSize(int i) {
            if (i <= 0) {
                this.pageSize = 20;
            } else if (i > 30) {
                this.pageSize = 30;
            } else {
                this.pageSize = i;
            }
        }

        public int getPageSize() {
            return this.pageSize;
        }

        public void setCityLimit(boolean z) {
            this.cityLimit = z;
        }

        public boolean isCityLimit() {
            return this.cityLimit;
        }

        public void setRequireSubPois(boolean z) {
            this.requireSubPois = z;
        }

        public boolean isRequireSubPois() {
            return this.requireSubPois;
        }

        // Compares the fields that define the search itself, ignoring page number and sub-POI flag.
        public boolean queryEquals(PoiQuery poiQuery) {
            if (poiQuery == null) {
                return false;
            }
            if (poiQuery == this) {
                return true;
            }
            // Compares category raw, not through getCategory, and stringEquals treats two nulls as
            // a match.
            if (PoiSearch.stringEquals(poiQuery.queryString, this.queryString) && PoiSearch.stringEquals(poiQuery.category, this.category) && PoiSearch.stringEquals(poiQuery.language, this.language) && PoiSearch.stringEquals(poiQuery.city, this.city) && poiQuery.cityLimit == this.cityLimit && poiQuery.pageSize == this.pageSize) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            int i = 0;
            // Covers the same eight fields as equals, so equal queries hash alike. queryEquals
            // ignores pageNum and requireSubPois, so queries it calls equal may still hash
            // differently.
            int hashCode = ((((((((((((((this.category == null ? 0 : this.category.hashCode()) + 31) * 31) + (this.city == null ? 0 : this.city.hashCode())) * 31) + (this.cityLimit ? 1231 : 1237)) * 31) + (this.requireSubPois ? 1231 : 1237)) * 31) + (this.language == null ? 0 : this.language.hashCode())) * 31) + this.pageNum) * 31) + this.pageSize) * 31;
            if (this.queryString != null) {
                i = this.queryString.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Requires the exact class and compares all eight fields; unlike queryEquals it also
         * checks pageNum and requireSubPois.
         */
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            PoiQuery poiQuery = (PoiQuery) obj;
            if (this.category == null) {
                if (poiQuery.category != null) {
                    return false;
                }
            } else if (!this.category.equals(poiQuery.category)) {
                return false;
            }
            if (this.city == null) {
                if (poiQuery.city != null) {
                    return false;
                }
            } else if (!this.city.equals(poiQuery.city)) {
                return false;
            }
            if (this.language == null) {
                if (poiQuery.language != null) {
                    return false;
                }
            } else if (!this.language.equals(poiQuery.language)) {
                return false;
            }
            if (this.pageNum != poiQuery.pageNum) {
                return false;
            }
            if (this.pageSize != poiQuery.pageSize) {
                return false;
            }
            if (this.queryString == null) {
                if (poiQuery.queryString != null) {
                    return false;
                }
            } else if (!this.queryString.equals(poiQuery.queryString)) {
                return false;
            }
            if (this.cityLimit != poiQuery.cityLimit) {
                return false;
            }
            if (this.requireSubPois != poiQuery.requireSubPois) {
                return false;
            }
            return true;
        }

        /**
         * Rebuilding through the setters loses nothing, because the stored pageSize is already
         * within 1..30 and the language is already "en" or "zh-CN".
         */
        public PoiQuery copy() {
            // The result of super.clone() is discarded; the copy is built field by field.
            try {
                super.clone();
            } catch (CloneNotSupportedException e) {
                // The exception goes to O0Oo.O000000o with the class and step tags, and copying
                // continues.
                O0Oo.O000000o(e, "PoiSearch", "queryclone");
            }
            PoiQuery poiQuery2 = new PoiQuery(this.queryString, this.category, this.city);
            poiQuery2.setPageNum(this.pageNum);
            poiQuery2.setPageSize(this.pageSize);
            poiQuery2.setQueryLanguage(this.language);
            poiQuery2.setCityLimit(this.cityLimit);
            poiQuery2.setRequireSubPois(this.requireSubPois);
            return poiQuery2;
        }
    }

    public PoiSearch(Context context, PoiQuery poiQuery) {
        // Prefer the dynamically loaded wrapper; fall back to the bundled implementation.
        try {
            // Passes the wrapper class name, OO000o0.class, and the (Context, PoiQuery)
            // constructor signature and arguments to OOOOO00.O000000o, then casts what it returns.
            this.poiSearch = (IPoiSearch) OOOOO00.O000000o(context, O0Oo0.O000000o(true), "com.amap.api.services.dynamic.PoiSearchWrapper", OO000o0.class, new Class[]{Context.class, PoiQuery.class}, new Object[]{context, poiQuery});
        } catch (OO00O0 netApiException) {
            // The failure is only printed and leaves the field null for the check below.
            netApiException.printStackTrace();
        }
        if (this.poiSearch == null) {
            // Covers both the caught exception and a null return from the loader.
            this.poiSearch = new OO000o0(context, poiQuery);
        }
    }

    public void setOnPoiSearchListener(OnPoiSearchListener onPoiSearchListener) {
        if (this.poiSearch != null) {
            this.poiSearch.setOnPoiSearchListener(onPoiSearchListener);
        }
    }

    /**
     * Returns null only if there is no delegate; the declared exception from the delegate is
     * passed on to the caller.
     */
    public PoiResult searchPOI() throws com.amap.api.services.core.O000000o {
        return this.poiSearch != null ? this.poiSearch.searchPOI() : null;
    }

    /**
     * Starts the search through the delegate and returns without a result.
     */
    public void searchPOIAsyn() {
        if (this.poiSearch != null) {
            this.poiSearch.searchPOIAsyn();
        }
    }

    /**
     * Null-aware equality used by queryEquals: two nulls match, a single null does not, and
     * otherwise String.equals decides.
     */
    private static boolean stringEquals(String str, String str2) {
        if (str == null && str2 == null) {
            return true;
        }
        if (str == null || str2 == null) {
            return false;
        }
        return str.equals(str2);
    }

    /**
     * Passes the bound on without copying it here.
     */
    public void setBound(SearchBound searchBound) {
        if (this.poiSearch != null) {
            this.poiSearch.setBound(searchBound);
        }
    }
}
