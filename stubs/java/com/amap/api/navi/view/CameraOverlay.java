// Stand-in for the navigation SDK (not served): the speed-camera marker on the map.
package com.amap.api.navi.view;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class CameraOverlay {
    private Bitmap icon;
    private Marker marker;

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public void setVisible(boolean visible) {
        if (marker != null) marker.setVisible(visible);
    }

    public void showAt(AMap map, LatLng position) {
        if (marker == null) {
            marker = map.addMarker(new MarkerOptions().position(position).icon(BitmapDescriptorFactory.fromBitmap(icon)));
        } else {
            marker.setPosition(position);
        }
        marker.setVisible(true);
    }
}
