// Stand-in for the navigation SDK (not served): textures and width of the drawn route, plain options (null: the default art).
package com.amap.api.navi.model;

import android.graphics.Bitmap;

public class RouteOverlayOptions {
    private Bitmap normalRoute, arrowOnTrafficRoute, unknownTraffic, smoothTraffic, slowTraffic, jamTraffic, veryJamTraffic;
    private float lineWidth;

    public Bitmap getNormalRoute() { return normalRoute; }
    public void setNormalRoute(Bitmap b) { normalRoute = b; }
    public Bitmap getArrowOnTrafficRoute() { return arrowOnTrafficRoute; }
    public void setArrowOnTrafficRoute(Bitmap b) { arrowOnTrafficRoute = b; }
    public Bitmap getUnknownTraffic() { return unknownTraffic; }
    public void setUnknownTraffic(Bitmap b) { unknownTraffic = b; }
    public Bitmap getSmoothTraffic() { return smoothTraffic; }
    public void setSmoothTraffic(Bitmap b) { smoothTraffic = b; }
    public Bitmap getSlowTraffic() { return slowTraffic; }
    public void setSlowTraffic(Bitmap b) { slowTraffic = b; }
    public Bitmap getJamTraffic() { return jamTraffic; }
    public void setJamTraffic(Bitmap b) { jamTraffic = b; }
    public Bitmap getVeryJamTraffic() { return veryJamTraffic; }
    public void setVeryJamTraffic(Bitmap b) { veryJamTraffic = b; }
    public float getLineWidth() { return lineWidth; }
    public void setLineWidth(float w) { lineWidth = w; }
}
