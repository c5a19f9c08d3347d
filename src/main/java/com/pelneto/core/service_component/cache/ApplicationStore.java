/*
 * Keeps one process-wide map of string keys to arbitrary objects, reached through a lazily created
 * singleton; getStoreMap hands out the live map itself, so every caller reads and writes the same
 * state.
 */
package com.pelneto.core.service_component.cache;

import java.util.HashMap;
import java.util.Map;

public class ApplicationStore {
    /**
     * Volatile so that the double-checked lock in getsInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ApplicationStore sInstance;
    private Map<String,Object> appStore;
    private ApplicationStore() {
        appStore = new HashMap<>();
    }

    public static ApplicationStore getsInstance(){
        if(sInstance==null){
            synchronized (ApplicationStore.class){
                if (sInstance == null) {
                    sInstance = new ApplicationStore();
                }
            }
        }
        return sInstance;
    }


    public  Map<String,Object> getStoreMap(){
        return  appStore;
    }

    /**
     * Keys already present are overwritten by the incoming values.
     */
    public void addStoreMap(Map<String,Object> storeMap){
        appStore.putAll(storeMap);
    }


}
