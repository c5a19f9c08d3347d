package com.pelneto.mpush.widget.camera;

import android.content.Context;
import android.widget.VideoView;

/**
 * The surface the camera previews on.
 */
public class ExVideoView extends VideoView {
    public ExVideoView(Context context) {
        super(context);
    }
}
