// Stand-in for the map SDK's location fix (not served): a plain android.location.Location with the address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String cityCode;
    private String city = "";
    private String address = "";
    private int errorCode;

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocation(Location location) {
        super(location);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city == null ? "" : city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address == null ? "" : address;
    }

    /** 0 for a good fix; the codes AmapManager.swapErrorCode names otherwise (12: no location permission). */
    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
