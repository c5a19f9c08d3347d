/*
 * Mutable state for a swipe or drag: current and previous positions, a base size with a scaled
 * size derived from a multiplier, and the touch point of an ongoing drag. startDrag records the
 * touch point and the starting position, drag reports incremental deltas to the onDrag hook, and
 * setPosition saves the previous position and calls onPositionChanged. The boolean queries compare
 * the positions against zero, the base size, the scaled size, or an optional size override.
 */
package apollo.uc.ui;

import android.graphics.PointF;

/**
 * Base container for mutable swipe state, includes optional
 * parameterization for scale and over scale.
 *
 */
public class SwipeState {

    // Position
    private int currentPos = 0;
    private int previousPos = 0;
    private float lastX;
    private float lastY;

    // Base size
    private int baseSize;

    // Scale and over scale
    protected int scaledSize = 0;

    /**
     * Base size multiplier.
     */
    private float scale = 1.2f;

    /**
     * Drag event's scale multiplier.
     */
    private float overScale = 1.7f;

    // Dragging state
    private PointF touchPoint = new PointF();
    private boolean dragging = false;
    private int pageAtStart = 0;

    /**
     * A negative value means no override, so getEffectiveSize falls back to baseSize.
     */
    private int sizeOverride = -1;
    private int savedPos = 0;

    public boolean isDragging() {
        return dragging;
    }

    public float getOverScale() {
        return overScale;
    }

    public void setOverScale(float overScale) {
        this.overScale = overScale;
    }

    public void stopDrag() {
        dragging = false;
    }

    public void savePosition() {
        savedPos = currentPos;
    }

    public boolean isPastSaved() {
        return currentPos >= savedPos;
    }

    /**
     * Called for each drag movement.
     */
    protected void onDrag(float _x, float _y, float dx, float dy) {
        // Only the vertical delta is damped: with overScale 1.7, a dy of 17 is stored as a lastY
        // of 10, while dx is stored unchanged.
        setLastPosition(dx, dy / overScale);
    }

    public void setScale(float scale) {
        this.scale = scale;
        // The product is truncated toward zero: baseSize 100 with scale 1.25 gives 125, and
        // baseSize 10 with scale 1.25 gives 12.
        scaledSize = (int) (baseSize * scale);
    }

    public float getScale() {
        return scale;
    }

    public int getScaledSize() {
        return scaledSize;
    }

    public void setScaledSize(int size) {
        // Derives the scale from the size; if baseSize is 0, the float division yields infinity or
        // NaN instead of throwing.
        scale = (float) size / baseSize;
        scaledSize = size;
    }

    public void startDrag(float x, float y) {
        dragging = true;
        pageAtStart = currentPos;
        touchPoint.set(x, y);
    }

    public final void drag(float x, float y) {
        // touchPoint is updated after each call, so dx and dy are measured from the previous drag
        // event, not from startDrag.
        onDrag(x, y, x - touchPoint.x, y - touchPoint.y);
        touchPoint.set(x, y);
    }

    protected void setLastPosition(float x, float y) {
        lastX = x;
        lastY = y;
    }

    public float getLastX() {
        return lastX;
    }

    public float getLastY() {
        return lastY;
    }

    public int getPreviousPos() {
        return previousPos;
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public final void setPosition(int pos) {
        previousPos = currentPos;
        currentPos = pos;
        onPositionChanged(pos, previousPos);
    }

    protected void onPositionChanged(int cur, int prev) {
        // Default do nothing.
    }

    public void setBaseSize(int size) {
        baseSize = size;
        updateScaledSize();
    }

    protected void updateScaledSize() {
        scaledSize = (int) (scale * baseSize);
    }

    /**
     * Copies only the positions and base size; this object keeps its own scale, scaledSize, over
     * scale, drag state, override and saved position.
     */
    public void copyFrom(SwipeState other) {
        currentPos = other.currentPos;
        previousPos = other.previousPos;
        baseSize = other.baseSize;
        // XXX Scale and over scale, dragging...
    }

    public boolean hasPositionChanged() {
        return currentPos != pageAtStart;
    }

    public boolean hasLeftStart() {
        return previousPos == 0 && isPastStart();
    }

    public boolean isPastStart() {
        return currentPos > 0;
    }

    public boolean isAwayFromStart() {
        return previousPos != 0 && isAtStart();
    }

    public boolean isAtEnd() {
        return currentPos >= getScaledSize();
    }

    public boolean isCrossingEnd() {
        // True only for the update that moves from below the scaled size to at or beyond it, for
        // example from 110 to 120 when the scaled size is 120.
        return previousPos < getScaledSize() && currentPos >= getScaledSize();
    }

    public boolean isAtStart() {
        return currentPos == 0;
    }

    public boolean isCrossingBaseEnd() {
        return previousPos < baseSize && currentPos >= baseSize;
    }

    public boolean isPastEffectiveEnd() {
        return currentPos > getEffectiveSize();
    }

    /**
     * Sets a size override.
     */
    public void setSizeOverride(int size) {
        sizeOverride = size;
    }

    public int getEffectiveSize() {
        // Size override takes precedence over base size.
        return sizeOverride >= 0 ? sizeOverride : baseSize;
    }

    public boolean isAtPosition(int pos) {
        return currentPos == pos;
    }

    public float getProgress() {
        // Fraction of the base size reached, with a guard against division by zero; position 60
        // with base size 120 gives 0.5.
        return baseSize == 0 ? 0f : 1f * currentPos / baseSize;
    }

    public boolean isInvalid(int pos) {
        return pos < 0;
    }


}
