/*
 * Holds only a callback interface that receives a DistrictResult.
 */
package com.amap.api.services.district;

public class DistrictSearch {

    public interface OnDistrictSearchListener {
        void onDistrictSearched(DistrictResult districtResult);
    }
}
