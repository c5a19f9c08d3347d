/*
 * Contract for objects drawn through a GL10 handle. It combines a per-interval update and a draw
 * call with visibility, enabled and clickable flags, identity by id and index, pause/resume hooks,
 * and cleanup through clearResources and onDestroy.
 */
package com.amap.api.col;

import javax.microedition.khronos.opengles.GL10;

public interface GLDrawable {
    void clearResources();

    void update(float interval);

    void drawGL(GL10 gl10);

    void setEnabled(boolean z);

    boolean isSameDrawable(GLDrawable drawable);

    void onDestroy();

    void setVisible(boolean visible);

    float getScale();

    String getId();

    void setClickable(boolean clickable);

    boolean isVisible();

    int getIndex();

    void onPause();

    void onResume();
}
