/*
 * Holds only a callback interface that receives a BuslineConstants value and an int.
 */
package com.amap.api.services.busline;

public class BuslineSearch {

    public interface OnBuslineSearchListener {
        void onBuslineSearched(BuslineConstants buslineConstants, int i);
    }
}
