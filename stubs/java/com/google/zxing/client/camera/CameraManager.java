// Stand-in for the zxing capture wrapper's camera manager (com.google.zxing.client.camera, not served). The camera
// is a device: this opens none and only works out the scan frame, a centred square of 5/8 of the screen's width.
package com.google.zxing.client.camera;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class CameraManager {
    private final Context mContext;

    public CameraManager(Context context) {
        mContext = context;
    }

    public Rect getFramingRect() {
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        int side = dm.widthPixels * 5 / 8;
        int left = (dm.widthPixels - side) / 2;
        int top = (dm.heightPixels - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    /** the frame in preview coordinates; with no camera the preview is the screen */
    public Rect getFramingRectInPreview() {
        return getFramingRect();
    }
}
