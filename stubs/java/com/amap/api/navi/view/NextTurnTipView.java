// Stand-in for the navigation SDK (not served): the next-turn icon; it shows the turn type as its number (icon art is the SDK's own).
package com.amap.api.navi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class NextTurnTipView extends TextView {
    private int iconType;

    public NextTurnTipView(Context context) {
        super(context);
    }

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconType(int type) {
        iconType = type;
        setText(String.valueOf(type));
    }

    public int getIconType() {
        return iconType;
    }
}
