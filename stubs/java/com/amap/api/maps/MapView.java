// Stand-in for the map SDK (not served): the map view. The GL renderer is not rebuilt: the view draws a plain
// background, and its AMap runs over MapEngine, which keeps camera and overlays.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.amap.api.mapcore.MapEngine;

public class MapView extends FrameLayout {
    private final MapEngine engine;
    private final AMap map;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xe8, 0xe4, 0xd8));
        engine = new MapEngine(this);
        map = new AMap(engine);
    }

    public AMap getMap() {
        return map;
    }

    public MapEngine getEngine() {
        return engine;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        engine.setViewSize(w, h);
    }

    public void onCreate(Bundle state) {
    }

    public void onResume() {
        engine.onResume();
    }

    public void onPause() {
        engine.onPause();
    }

    public void onDestroy() {
        engine.destroy();
    }
}
