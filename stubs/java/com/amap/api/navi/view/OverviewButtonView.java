// Stand-in for the navigation SDK (not served): the route overview button, with one icon per state.
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

public class OverviewButtonView extends ImageView {
    private Bitmap checkedIcon, uncheckedIcon;
    private boolean checked;

    public OverviewButtonView(Context context) {
        super(context);
    }

    public OverviewButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void O000000o(Bitmap checkedIcon, Bitmap uncheckedIcon) {
        this.checkedIcon = checkedIcon;
        this.uncheckedIcon = uncheckedIcon;
        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageBitmap(checked ? checkedIcon : uncheckedIcon);
    }

    public boolean isChecked() {
        return checked;
    }
}
