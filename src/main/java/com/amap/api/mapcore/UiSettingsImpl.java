/*
 * Keeps map UI flags in fields. For rotate, scroll, zoom and tilt, the setter also posts a
 * numbered message to an Android Handler, which forwards one field to the MapDelegate given at
 * construction. The handler reads the field when the message is processed, so the delegate gets
 * whatever value the field holds then, on the handler's looper thread. Scale, logo, tilt-gesture
 * and compass setters only store their flag, while setLogoPosition calls the delegate at once on
 * the caller's thread.
 */
package com.amap.api.mapcore;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

class UiSettingsImpl implements IUiSettings {
    private boolean compassEnabled = true;

    private boolean scaleControlsEnabled = true;

    private boolean tiltGesturesEnabled = true;

    private boolean tiltEnabled = false;

    private boolean logoEnabled = true;

    private boolean scrollEnabled = true;

    private boolean zoomEnabled = true;

    private boolean rotateEnabled = false;

    private int logoPosition = 0;

    private int mapType = 1;

    private boolean locationEnabled = true;

    private boolean indoorEnabled = false;

    // Forwards changed settings to the delegate on the handler's thread
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // Each code pairs one field with one delegate call: 0 sends scrollEnabled to
            // setTrafficEnabled, 1 sends rotateEnabled to setZoomControlsEnabled, 2 sends
            // zoomEnabled to setScaleControlsEnabled, 3 sends tiltEnabled to
            // setTiltGesturesEnabled, and 4 sends locationEnabled to setCompassEnabled; any other
            // code is ignored.
            switch (msg.what) {
                case 0:
                    delegate.setTrafficEnabled(scrollEnabled);
                    break;
                case 1:
                    delegate.setZoomControlsEnabled(rotateEnabled);
                    break;
                case 2:
                    delegate.setScaleControlsEnabled(zoomEnabled);
                    break;
                case 3:
                    delegate.setTiltGesturesEnabled(tiltEnabled);
                    break;
                case 4:
                    delegate.setCompassEnabled(locationEnabled);
                    break;
                default:
                    break;
            }

        }
    };
    private MapDelegate delegate;

    /**
     * The handler field is initialised before this body runs and, being built with no Looper
     * argument, binds to the looper of the thread calling this constructor, which must therefore
     * have one.
     */
    UiSettingsImpl(MapDelegate delegate) {
        this.delegate = delegate;
    }


    @Override
    public boolean isLocationEnabled() throws RemoteException {
        return this.locationEnabled;
    }

    @Override
    public void setRotateEnabled(boolean state) throws RemoteException {
        this.rotateEnabled = state;
        // Example: setRotateEnabled(true) then setRotateEnabled(false) before the looper runs
        // queues two code-1 messages, and both pass false to the delegate.
        handler.obtainMessage(1).sendToTarget();
    }




    @Override
    public void setScrollEnabled(boolean state) throws RemoteException {
        this.scrollEnabled = state;
        handler.obtainMessage(0).sendToTarget();
    }


    @Override
    public void setZoomEnabled(boolean state) throws RemoteException {
        this.zoomEnabled = state;
        handler.obtainMessage(2).sendToTarget();
    }


    @Override
    public void setTiltEnabled(boolean state) throws RemoteException {
        this.tiltEnabled = state;
        handler.obtainMessage(3).sendToTarget();
    }

    @Override
    public void setScaleControlsEnabled(boolean scaleControlsEnabled) throws RemoteException {
        // Only the field changes here and no message is posted, so the delegate is not told; the
        // next three setters behave the same way.
        this.scaleControlsEnabled = scaleControlsEnabled;

    }

    @Override
    public void setLogoEnabled(boolean logoEnabled) throws RemoteException {
        this.logoEnabled = logoEnabled;

    }

    @Override
    public void setTiltGesturesEnabled(boolean tiltGesturesEnabled) throws RemoteException {
        this.tiltGesturesEnabled = tiltGesturesEnabled;

    }

    @Override
    public void setCompassEnabled(boolean compassEnabled) throws RemoteException {
        this.compassEnabled = compassEnabled;

    }

    @Override
    public void setLogoPosition(int position) throws RemoteException {
        this.logoPosition = position;
        delegate.setLogoPosition(position);
    }

    @Override
    public boolean isRotateEnabled() throws RemoteException {
        return this.rotateEnabled;
    }

    @Override
    public boolean isScrollEnabled() throws RemoteException {
        return this.scrollEnabled;
    }

    @Override
    public boolean isZoomEnabled() throws RemoteException {
        return this.zoomEnabled;
    }

    @Override
    public boolean isTiltEnabled() throws RemoteException {
        return this.tiltEnabled;
    }

    @Override
    public boolean isScaleControlsEnabled() throws RemoteException {
        return this.scaleControlsEnabled;
    }

    @Override
    public boolean isLogoEnabled() throws RemoteException {
        return this.logoEnabled;
    }

    @Override
    public boolean isTiltGesturesEnabled() throws RemoteException {
        return this.tiltGesturesEnabled;
    }

    @Override
    public boolean isCompassEnabled() throws RemoteException {
        return this.compassEnabled;
    }

    @Override
    public boolean isIndoorEnabled() {
        // indoorEnabled is private and no method here assigns it, so this returns false.
        return this.indoorEnabled;
    }
}
