/*
 * Declares the lifecycle a fragment host forwards into the map: attach, inflate with AMapOptions,
 * create, view creation, start, resume, pause, stop, destroy, state saving and memory trimming.
 * getMapDelegate hands out the MapDelegate that carries the map operations, and most calls declare
 * RemoteException.
 */
package com.amap.api.mapcore;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.AMapOptions;

public abstract interface MapFragmentDelegate
{
    public abstract void onAttach(Context context);

    public abstract void onCreate(Bundle bundle)
            throws RemoteException;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle)
            throws RemoteException;

    public abstract void onStart()
            throws RemoteException;

    public abstract void onTrimMemory(int level);

    /**
     * Named onResumeFragment and onPauseFragment, separate from MapDelegate's onResume and
     * onPause.
     */
    public abstract void onResumeFragment()
            throws RemoteException;

    public abstract void onSaveInstanceState(Bundle bundle)
            throws RemoteException;

    public abstract void onPauseFragment()
            throws RemoteException;

    public abstract void onStop()
            throws RemoteException;

    public abstract void onDestroy()
            throws RemoteException;

    public abstract MapDelegate getMapDelegate()
            throws RemoteException;

    public abstract void onInflate(Activity activity, AMapOptions aMapOptions, Bundle savedInstanceState) throws RemoteException;
}
