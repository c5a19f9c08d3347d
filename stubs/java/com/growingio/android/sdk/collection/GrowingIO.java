package com.growingio.android.sdk.collection;

import android.app.Application;

/**
 * Stand-in for the GrowingIO analytics SDK's entry point (not served): an analytics service is not
 * rebuilt, so starting keeps the application and its options and sends nothing.
 */
public class GrowingIO {
    private static GrowingIO sInstance;

    private final Application application;
    private final Configuration configuration;

    private GrowingIO(Application application, Configuration configuration) {
        this.application = application;
        this.configuration = configuration;
    }

    public static synchronized GrowingIO startWithConfiguration(Application application, Configuration configuration) {
        if (sInstance == null) {
            sInstance = new GrowingIO(application, configuration);
        }
        return sInstance;
    }

    public static synchronized GrowingIO getInstance() {
        return sInstance;
    }
}
