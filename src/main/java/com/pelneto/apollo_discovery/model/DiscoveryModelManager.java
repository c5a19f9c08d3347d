/*
 * Holds a single, lazily created manager whose init fetches the discovery network service; init
 * must run before iDiscoveryApiService is read, since the field stays null until then.
 */
package com.pelneto.apollo_discovery.model;

import apollo.uc.ui.DiscoveryService;

import com.pelneto.middleware.net.MNetWorkingHelper;

public class DiscoveryModelManager {

    public volatile static DiscoveryModelManager sInstance;
    DiscoveryService iDiscoveryApiService;

    private DiscoveryModelManager() {

    }

    public synchronized static DiscoveryModelManager getsInstance() {

        if (sInstance == null) {
            sInstance = new DiscoveryModelManager();
        }
        return sInstance;
    }


    public void init() {

        iDiscoveryApiService = MNetWorkingHelper.getInstance().getNetService(DiscoveryService.class);

    }

}
