package com.pelneto.mpush.widget.camera;

import android.os.Environment;

import java.io.File;

/**
 * The chat camera's view; savePath is the folder its pictures and videos are written to.
 */
public class JCameraView {
    public static String savePath = Environment.getExternalStorageDirectory().getPath() + File.separator + "mpush" + File.separator;
}
