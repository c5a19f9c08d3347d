// Stand-in for the map SDK (not served): the unchecked wrapper of an engine RemoteException.
package com.amap.api.maps.model;

import android.os.RemoteException;

public final class RuntimeRemoteException extends RuntimeException {
    public RuntimeRemoteException(RemoteException e) {
        super(e);
    }
}
