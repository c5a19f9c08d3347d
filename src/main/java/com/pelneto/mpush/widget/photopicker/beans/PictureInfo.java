package com.pelneto.mpush.widget.photopicker.beans;

/**
 * A chosen picture: its path and EXIF rotation in degrees.
 */
public class PictureInfo {
    public String path;
    public int degree;
}
