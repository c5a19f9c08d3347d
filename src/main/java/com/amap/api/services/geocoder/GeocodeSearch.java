/*
 * Front end for forward and reverse geocoding that forwards each call to an IGeocodeSearch
 * delegate chosen at construction. The constructor first calls a loader with the name of a wrapper
 * class. If that throws OO00O0 or yields null, it creates the bundled OO000OO instead. The
 * listener and both asynchronous searches are passed straight to that delegate, and neither search
 * returns a result to the caller.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.interfaces.IGeocodeSearch;

import android.content.Context;

import com.amap.api.col.O0Oo0;
import com.amap.api.col.OO000OO;
import com.amap.api.col.OO00O0;
import com.amap.api.col.OOOOO00;

public final class GeocodeSearch {
    /**
     * Same string as RegeocodeQuery's default coordinate type.
     */
    public static final String AMAP = "autonavi";
    private IGeocodeSearch geocodeSearch;

    public interface OnGeocodeSearchListener {
        void onGeocodeSearched(GeocodeResult geocodeResult, int i);

        void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i);
    }

    public GeocodeSearch(Context context) {
        // Prefer the dynamically loaded wrapper; fall back to the bundled implementation.
        try {
            // Passes the wrapper class name, OO000OO.class and the single Context constructor
            // signature and argument to OOOOO00.O000000o, then casts what it returns.
            this.geocodeSearch = (IGeocodeSearch) OOOOO00.O000000o(context, O0Oo0.O000000o(true), "com.amap.api.services.dynamic.GeocodeSearchWrapper", OO000OO.class, new Class[]{Context.class}, new Object[]{context});
        } catch (OO00O0 netApiException) {
            // The failure is only printed; the null check below supplies the fallback.
            netApiException.printStackTrace();
        }
        if (this.geocodeSearch == null) {
            // Covers both the caught exception and a null return from the loader.
            this.geocodeSearch = new OO000OO(context);
        }
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener onGeocodeSearchListener) {
        if (this.geocodeSearch != null) {
            this.geocodeSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        }
    }

    /**
     * Starts reverse geocoding of the query through the delegate and returns without a result.
     */
    public void getFromLocationAsyn(RegeocodeQuery regeocodeQuery) {
        if (this.geocodeSearch != null) {
            this.geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }

    /**
     * Starts forward geocoding of the query through the delegate and returns without a result.
     */
    public void getFromLocationNameAsyn(GeocodeQuery geocodeQuery) {
        if (this.geocodeSearch != null) {
            this.geocodeSearch.getFromLocationNameAsyn(geocodeQuery);
        }
    }
}
