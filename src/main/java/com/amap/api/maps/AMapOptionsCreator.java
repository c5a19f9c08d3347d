/*
 * Rebuilds AMapOptions from a Parcel for Android's Parcelable machinery. It reads a
 * CameraPosition, then an int map type, then a boolean array of eight flags, and this must match
 * the order in which they were written.
 */
package com.amap.api.maps;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.CameraPosition;

/**
 * 地图选项创建者
 *
 */
public class AMapOptionsCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(final Parcel source) {
        return readAMapOptions(source);
    }

    @Override
    public Object[] newArray(final int size) {
        return newOptionsArray(size);
    }

    public AMapOptions readAMapOptions(Parcel inParcel) {
        AMapOptions output = new AMapOptions();
        CameraPosition tempCamera = (CameraPosition) inParcel
                .readParcelable(CameraPosition.class.getClassLoader());
        output.mapType(inParcel.readInt());
        output.camera(tempCamera);
        boolean[] BoolTemp = inParcel.createBooleanArray();
        // A null array or one shorter than eight leaves all eight flags at AMapOptions' defaults,
        // so only the map type and camera are set.
        if (BoolTemp == null || BoolTemp.length < 8) {
            return output;
        }
        output.rotateGesturesEnabled(BoolTemp[0]);
        output.scrollGesturesEnabled(BoolTemp[1]);
        output.tiltGesturesEnabled(BoolTemp[2]);
        output.zoomControlsEnabled(BoolTemp[3]);
        output.zoomGesturesEnabled(BoolTemp[4]);
        output.compassEnabled(BoolTemp[5]);
        output.scaleControlsEnabled(BoolTemp[6]);
        output.zOrderOnTop(BoolTemp[7]);
        return output;
    }

    /**
     * Returns an array of nulls for the framework to fill.
     */
    public AMapOptions[] newOptionsArray(int size) {
        return new AMapOptions[size];
    }

}
