// Stand-in for the map SDK (not served): makes BitmapDescriptors from bitmaps, the app's drawables and its assets
// (the SDK's own context, AppContext, gives the resources).
package com.amap.api.maps.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.amap.api.col.AppContext;

import java.io.InputStream;

public final class BitmapDescriptorFactory {
    public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
        return bitmap == null ? null : new BitmapDescriptor(bitmap);
    }

    public static BitmapDescriptor fromResource(int id) {
        Drawable d = AppContext.getResources().getDrawable(id);
        int w = Math.max(1, d.getIntrinsicWidth()), h = Math.max(1, d.getIntrinsicHeight());
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, w, h);
        d.draw(new Canvas(b));
        return new BitmapDescriptor(b);
    }

    public static BitmapDescriptor fromAsset(String name) {
        Context c = AppContext.getContext();
        try (InputStream in = c.getAssets().open(name)) {
            return fromBitmap(BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            return null;
        }
    }
}
