// Stand-in for the map SDK's location fix (not served): a plain android.location.Location with the address fields.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private String cityCode;
    private String address;

    public AMapLocation(String provider) {
        super(provider);
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
