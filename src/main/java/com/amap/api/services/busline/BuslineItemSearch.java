/*
 * Holds only a callback interface that receives a BuslineItem and an int.
 */
package com.amap.api.services.busline;

public class BuslineItemSearch {

    public interface OnBuslineItemSearchListener {
        void onBuslineItemSearched(BuslineItem buslineItem, int i);
    }
}
