/*
 * Holds only a two-method callback interface for cloud search results, each also taking an int.
 */
package com.amap.api.services.cloud;

public class CloudSearch {

    public interface OnCloudSearchListener {
        void onCloudItemDetailSearched(CloudItemDetail cloudItemDetail, int i);

        void onCloudSearched(CloudConstants cloudConstants, int i);
    }
}
