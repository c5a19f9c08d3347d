/*
 * Holds the map camera's center, zoom, skew and rotation plus gesture switches, and detects what
 * changed between updates. When built with a backup, the center, zoom, skew and rotation setters
 * first copy the outgoing value into a nested CameraState, so the backup keeps each field's value
 * from before its latest set. updateState compares the two, scores the move, bumps a version
 * counter and stores a coarse grid center, so new values are set first and updateState is called
 * after.
 */
package com.amap.api.mapcore;

public class CameraState implements Cloneable {
    /**
     * Unlike the other fields, setMapElements hands the same new array to the backup, so the
     * backup never keeps the earlier one.
     */
    private com.autonavi.amap.mapcore.O0000Oo[] mapElements = null;
    private boolean tiltEnabled = false;
    private boolean rotateEnabled = true;
    private boolean zoomEnabled = true;
    private boolean scaleEnabled = false;
    /**
     * Public bounds read only by updateState to set zoomInRange; nothing here clamps zoom to them.
     */
    public float maxZoom = 19.0F;
    public float minZoom = 3.0F;
    private int centerX = 221010267;
    private int centerY = 101697799;
    private float zoom = 10.0F;
    private float skew = 0.0F;
    private float rotation = 0.0F;
    /**
     * Built without a backup of its own, so the chain is one level deep; null when constructed
     * with false, which makes updateState return false without touching anything.
     */
    private CameraState backup = null;
    /**
     * Despite its name, this is set when the center X or Y differs from the backup.
     */
    private boolean zoomChangedFlag = false;
    private boolean zoomChanged = false;
    private boolean skewChanged = false;
    private boolean rotationChanged = false;
    /**
     * Recomputed only when zoom changed, so it keeps its earlier value across updates where zoom
     * stays the same.
     */
    private boolean zoomInRange = false;
    /**
     * Volatile, as are the two change scores, so getter reads see the latest write from
     * updateState.
     */
    private volatile int version = 0;
    private volatile double distanceChange = 0.0D;
    private volatile double sizeChange = 0.0D;
    private int lastCenterX = 0;
    private int lastCenterY = 0;

    public CameraState(boolean withBackup) {
        if(withBackup) {
            this.backup = new CameraState(false);
        }

    }

    public int getVersion() {
        return this.version;
    }

    public void resetVersion() {
        this.version = 0;
    }

    /**
     * The scores are computed before the new grid center is stored, so sizeChange compares the two
     * previously stored grid centers, not the one set below.
     */
    public boolean updateState() {
        boolean changed = false;
        if(this.backup != null) {
            this.computeChanges();
            int backupX = this.backup.getCenterX();
            int backupY = this.backup.getCenterY();
            float backupZoom = this.backup.getZoom();
            float backupSkew = this.backup.getSkew();
            float backupRotation = this.backup.getRotation();
            this.zoomChangedFlag = backupX != this.centerX;
            this.zoomChangedFlag = backupY != this.centerY?true:this.zoomChangedFlag;
            this.zoomChanged = backupZoom != this.zoom;
            if(this.zoomChanged) {
                // True if either the old or new zoom lies at or beyond a bound, e.g. 3.0 to 3.5
                // with minZoom 3.0.
                if(backupZoom <= this.minZoom || this.zoom <= this.minZoom || backupZoom >= this.maxZoom || this.zoom >= this.maxZoom) {
                    this.zoomInRange = true;
                } else {
                    this.zoomInRange = false;
                }
            }

            this.skewChanged = backupSkew != this.skew;
            this.rotationChanged = backupRotation != this.rotation;
            if(this.zoomChangedFlag || this.zoomChanged || this.skewChanged || this.rotationChanged) {
                changed = true;
            }

            if(changed) {
                ++this.version;
                int zoomLevel = (int)this.zoom;
                // Shift binds after the arithmetic: x >> (28 - zoomLevel), with zoom truncated. At
                // zoom 10 the shift is 18, so centerX 221010267 becomes 843; at zoom 19 it is 9.
                this.setLastCenter(this.centerX >> 20 - zoomLevel + 8, this.centerY >> 20 - zoomLevel + 8);
            }
        }

        return changed;
    }

    /**
     * Moves the current grid center into the backup before overwriting, so the backup holds the
     * one stored before.
     */
    protected void setLastCenter(int x, int y) {
        if(this.backup != null) {
            this.backup.setLastCenter(this.lastCenterX, this.lastCenterY);
        }

        this.lastCenterX = x;
        this.lastCenterY = y;
    }

    protected int getLastCenterX() {
        return this.lastCenterX;
    }

    protected int getLastCenterY() {
        return this.lastCenterY;
    }

    public double getDistanceChange() {
        return this.distanceChange;
    }

    public double getSizeChange() {
        return this.sizeChange;
    }

    /**
     * Manhattan distance of the centers, times the absolute zoom, skew and rotation differences,
     * each factor 1 when unchanged. E.g. a move of 100 and 50, zoom 10 to 12 and rotation 0 to 90
     * gives 150 × 2 × 90 = 27000. Differences under 1 shrink the score.
     */
    private void computeChanges() {
        int backupX = this.backup.getCenterX();
        int backupY = this.backup.getCenterY();
        float backupZoom = this.backup.getZoom();
        float backupSkew = this.backup.getSkew();
        float backupRotation = this.backup.getRotation();
        float skewFactor = 1.0F;
        float rotationFactor = 1.0F;
        this.distanceChange = (double)(Math.abs(this.centerX - backupX) + Math.abs(this.centerY - backupY));
        if(backupZoom == this.zoom) {
            this.distanceChange *= 1.0D;
        } else {
            this.distanceChange *= (double)Math.abs(backupZoom - this.zoom);
        }

        if(backupSkew != this.skew) {
            skewFactor = Math.abs(backupSkew - this.skew);
        }

        if(backupRotation != this.rotation) {
            rotationFactor = Math.abs(backupRotation - this.rotation);
        }

        this.distanceChange *= (double)skewFactor;
        this.distanceChange *= (double)rotationFactor;
        // Scaled by skew and rotation but not by zoom.
        this.sizeChange = (double)(Math.abs(this.backup.getLastCenterX() - this.lastCenterX) + Math.abs(this.backup.getLastCenterY() - this.lastCenterY));
        this.sizeChange *= (double)skewFactor;
        this.sizeChange *= (double)rotationFactor;
    }

    public String toString() {
        return " s_x: " + this.centerX + " s_y: " + this.centerY + " s_z: " + this.zoom + " s_c: " + this.skew + " s_r: " + this.rotation;
    }

    public boolean isSkewChanged() {
        return this.skewChanged;
    }

    public boolean isRotationChanged() {
        return this.rotationChanged;
    }

    public boolean isTiltEnabled() {
        return this.tiltEnabled;
    }

    public void setTiltEnabled(boolean enabled) {
        this.tiltEnabled = enabled;
    }

    public boolean isRotateEnabled() {
        return this.rotateEnabled;
    }

    public void setRotateEnabled(boolean enabled) {
        this.rotateEnabled = enabled;
    }

    public boolean isZoomEnabled() {
        return this.zoomEnabled;
    }

    public void setZoomEnabled(boolean enabled) {
        this.zoomEnabled = enabled;
    }

    public boolean isScaleEnabled() {
        return this.scaleEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        this.scaleEnabled = enabled;
    }

    public boolean isZoomInRange() {
        return this.zoomInRange;
    }

    public int getCenterX() {
        return this.centerX;
    }

    /**
     * Setting the same value twice leaves backup and current equal, so updateState then reports no
     * change for that field.
     */
    public void setCenterX(int x) {
        if(this.backup != null) {
            this.backup.setCenterX(this.centerX);
        }

        this.centerX = x;
    }

    public int getCenterY() {
        return this.centerY;
    }

    public void setCenterY(int y) {
        if(this.backup != null) {
            this.backup.setCenterY(this.centerY);
        }

        this.centerY = y;
    }

    public float getZoom() {
        return this.zoom;
    }

    public void setZoom(float zoom) {
        if(this.backup != null) {
            this.backup.setZoom(this.zoom);
        }

        this.zoom = zoom;
    }

    public float getSkew() {
        return this.skew;
    }

    public void setSkew(float skew) {
        if(this.backup != null) {
            this.backup.setSkew(this.skew);
        }

        this.skew = skew;
    }

    public float getRotation() {
        return this.rotation;
    }

    public void setRotation(float rotation) {
        if(this.backup != null) {
            this.backup.setRotation(this.rotation);
        }

        this.rotation = rotation;
    }

    public com.autonavi.amap.mapcore.O0000Oo[] getMapElements() {
        return this.mapElements;
    }

    public void setMapElements(com.autonavi.amap.mapcore.O0000Oo[] elements) {
        if(this.backup != null) {
            this.backup.setMapElements(elements);
        }

        this.mapElements = elements;
    }
}
