package com.pelneto.mpush.widget.photopicker.beans;

/**
 * A picture of the photo picker (or its camera tile), with its EXIF rotation.
 */
public class Photo {
    private final String path;
    private boolean isCamera;
    private int degree;

    public Photo(String path) {
        this.path = path;
    }

    public int getId() {
        return path == null ? 0 : path.hashCode();
    }

    public String getPath() {
        return path;
    }

    public boolean isCamera() {
        return isCamera;
    }

    public void setIsCamera(boolean isCamera) {
        this.isCamera = isCamera;
    }

    public int getDegree() {
        return degree;
    }

    public void setDegree(int degree) {
        this.degree = degree;
    }
}
