package com.amap.api.maps;

/**
 * Callback declares no methods, so setCallback only registers an object.
 */
public interface MapLifecycle {

    /**
     * Callback registered with {@link MapLifecycle}.
     */
    public interface Callback {

    }

    void setCallback(Callback callback);

    void destroy();

}
