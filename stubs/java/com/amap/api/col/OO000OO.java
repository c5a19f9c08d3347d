// Stand-in for the map search SDK (not served): the geocode core: address to position and position to address.
package com.amap.api.col;

import android.content.Context;

import com.amap.api.services.core.O000000o;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.interfaces.IGeocodeSearch;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class OO000OO extends SearchCore implements IGeocodeSearch {
    private GeocodeSearch.OnGeocodeSearchListener listener;

    public OO000OO(Context context) {
        super(context);
    }

    @Override
    public void setOnGeocodeSearchListener(GeocodeSearch.OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery q) throws O000000o {
        JSONObject r = get("geocode/regeo", params("location", location(q.getPoint()),
                "radius", String.valueOf((int) q.getRadius()), "coordsys", q.getCoordType())).optJSONObject("regeocode");
        return new RegeocodeAddress(r.optString("formatted_address"), r.optString("city"), r.optString("citycode"),
                pois(r.optJSONArray("pois")));
    }

    public List<GeocodeAddress> getFromLocationName(GeocodeQuery q) throws O000000o {
        JSONArray a = get("geocode/geo", params("address", q.getLocationName(), "city", q.getCity())).optJSONArray("geocodes");
        List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
        for (int i = 0; a != null && i < a.length(); i++) {
            JSONObject o = a.optJSONObject(i);
            list.add(new GeocodeAddress(o.optString("formatted_address"), o.optString("city"), o.optString("adcode"),
                    point(o.optString("location"))));
        }
        return list;
    }

    @Override
    public void getFromLocationAsyn(final RegeocodeQuery q) {
        work(new Runnable() {
            @Override
            public void run() {
                RegeocodeAddress found = null;
                int code = SUCCESS;
                try {
                    found = getFromLocation(q);
                } catch (O000000o e) {
                    code = e.getErrorCode();
                }
                final RegeocodeResult result = new RegeocodeResult(q, found);
                final int rCode = code;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onRegeocodeSearched(result, rCode);
                    }
                });
            }
        });
    }

    @Override
    public void getFromLocationNameAsyn(final GeocodeQuery q) {
        work(new Runnable() {
            @Override
            public void run() {
                List<GeocodeAddress> found = new ArrayList<GeocodeAddress>();
                int code = SUCCESS;
                try {
                    found = getFromLocationName(q);
                } catch (O000000o e) {
                    code = e.getErrorCode();
                }
                final GeocodeResult result = new GeocodeResult(q, found);
                final int rCode = code;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onGeocodeSearched(result, rCode);
                    }
                });
            }
        });
    }
}
