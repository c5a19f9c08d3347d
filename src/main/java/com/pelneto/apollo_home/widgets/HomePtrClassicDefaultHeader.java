/*
 * Draws a pull-to-refresh header for PtrFrameLayout from an inflated layout with two loading
 * images, a title and a last-update label. PtrFrameLayout drives it through the PtrUIHandler
 * callbacks. Reset hides both images. Prepare shows the pull image and starts a one-second timer
 * that refreshes the label. Begin swaps to the refreshing image and stops the timer, and complete
 * stores the current time under lastUpdateKey in SharedPreferences. The label shows only when a
 * key is set and the prepared flag is true, and its text comes from the time elapsed since
 * lastUpdateMillis.
 */
package com.pelneto.apollo_home.widgets;

import apollo.uc.ui.SwipeState;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrUIHandler;
import com.chanven.lib.cptr.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HomePtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

    private TextView titleView;
    private TextView lastUpdateView;
    private ImageView rotateView;
    private ImageView refreshView;

    private AnimationDrawable rotateAnimation;
    private AnimationDrawable refreshAnimation;
    /**
     * Default for the styled attribute read in init; setRotateAniTime can replace it but ignores
     * zero.
     */
    private int rotateAniTime = 150;

    private String lastUpdateKey;
    /**
     * Static, so one formatter serves every instance; getLastUpdateTime uses it only for updates
     * more than 24 hours old.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * -1 means unknown: getLastUpdateTime then loads the stored value once, and a stored -1 keeps
     * the label hidden.
     */
    private long lastUpdateMillis = -1;
    /**
     * Gate for the last-update label; it is set by reset and prepare and cleared when a refresh
     * begins.
     */
    private boolean prepared;
    private LastUpdateTimer updateTimer = new LastUpdateTimer();

    /**
     * Re-posts itself on this view every second so the relative time, such as a count of seconds,
     * keeps advancing while the user pulls.
     */
    private class LastUpdateTimer implements Runnable {
        private boolean running = false;

        /**
         * Without a key there is nothing to display, so the timer does not start.
         */
        private void start() {
            if (!TextUtils.isEmpty(lastUpdateKey)) {
                running = true;
                run();
            }
        }

        /**
         * Clearing the flag alone would still let an already queued run fire; removeCallbacks
         * drops it.
         */
        private void stop() {
            running = false;
            removeCallbacks(this);
        }

        @Override
        public void run() {
            updateLastUpdateView();
            // Checked after the update so a run already executing when stop is called does not
            // queue another.
            if (running)
                postDelayed(this, 1000);
        }
    }

    public HomePtrClassicDefaultHeader(Context context) {
        super(context);
        init(null);
    }

    public HomePtrClassicDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public HomePtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Every constructor calls this; attrs is null from the one-argument constructor, and then the
     * default rotateAniTime is kept.
     */
    protected void init(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicHeader, 0,
                0);
        if (arr != null) {
            rotateAniTime = arr.getInt(R.styleable.PtrClassicHeader_ptr_rotate_ani_time,
                    rotateAniTime);
        }

        // Inflating with this as root attaches the layout as children of the header, so the
        // lookups below search those children.
        View header = LayoutInflater.from(getContext()).inflate(com.pelneto.apollo_home.R.layout.apollo_home_layout_ptr_header, this);

        rotateView = (ImageView) header.findViewById(com.pelneto.apollo_home.R.id.ptr_classic_header_rotate_view);
        refreshView = (ImageView) header.findViewById(com.pelneto.apollo_home.R.id.iv_home_refresh_ing);
        titleView = (TextView) header.findViewById(com.pelneto.apollo_home.R.id.ptr_classic_header_rotate_view_header_title);
        lastUpdateView = (TextView) header
                .findViewById(com.pelneto.apollo_home.R.id.ptr_classic_header_rotate_view_header_last_update);

        // Both images get the loading drawable started here, and hideViews then leaves them
        // invisible until a pull begins.
        startAnimations();

        hideViews();
    }

    /**
     * Zero and an unchanged value are ignored; any other value restarts both animations.
     */
    public void setRotateAniTime(int time) {
        if (time == rotateAniTime || time == 0) {
            return;
        }
        rotateAniTime = time;
        startAnimations();
    }

    /**
     * Specify the last update time by this key string
     */
    public void setLastUpdateTimeKey(String key) {
        // Empty keys are ignored, so an earlier key stays in effect.
        if (TextUtils.isEmpty(key))
            return;
        lastUpdateKey = key;
    }

    /**
     * Using an object to specify the last update time.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // object must be non-null, since getClass is called on it; all instances of one class
        // share a single stored time.
        setLastUpdateTimeKey(object.getClass().getName());
    }

    /**
     * Reloads each background and keeps the resulting drawable, which onUIRefreshBegin and
     * onUIPositionChange later set back as backgrounds.
     */
    private void startAnimations() {
        rotateView.setBackgroundResource(com.pelneto.core.R.drawable.core_image_loading);
        rotateAnimation = (AnimationDrawable) (rotateView.getBackground());
        rotateAnimation.start();

        refreshView.setBackgroundResource(com.pelneto.core.R.drawable.core_image_loading);
        refreshAnimation = (AnimationDrawable) (refreshView.getBackground());
        refreshAnimation.start();


    }

    private void hideViews() {
        clearAnimations();
        refreshView.setVisibility(View.INVISIBLE);
    }

    private void clearAnimations() {
        rotateView.clearAnimation();
        rotateView.setVisibility(View.INVISIBLE);

        refreshView.clearAnimation();
        refreshView.setVisibility(View.INVISIBLE);
    }

    /**
     * Marking prepared lets the label show the stored time while the header sits idle after a
     * reset.
     */
    @Override
    public void onUIReset(PtrFrameLayout frame) {
        hideViews();
        prepared = true;
        updateLastUpdateView();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        prepared = true;
        updateLastUpdateView();
        // Keeps the label counting during the pull; onUIRefreshBegin stops it again.
        updateTimer.start();

        refreshView.setVisibility(View.INVISIBLE);
        rotateView.setVisibility(View.VISIBLE);

        titleView.setVisibility(View.VISIBLE);
        // The text depends on the frame's mode, but the title is set GONE right after, so only the
        // text is kept.
        if (frame.isPullToRefresh()) {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
        this.titleView.setVisibility(View.GONE);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Clearing prepared makes updateLastUpdateView hide the label for the whole refresh.
        prepared = false;
        clearAnimations();

        refreshView.setVisibility(View.VISIBLE);
        refreshView.setBackground(refreshAnimation);

        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(com.pelneto.apollo_home.R.string.apollo_home_ptr_refreshing);
        this.titleView.setVisibility(View.GONE);
        updateLastUpdateView();
        updateTimer.stop();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        this.titleView.setVisibility(View.GONE);
        // The preference file name must match the one read in getLastUpdateTime.
        SharedPreferences sharedPreferences = getContext()
                .getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE);

            if (!TextUtils.isEmpty(lastUpdateKey)) {
                // Both the field and the stored value are updated, so the next label measures from
                // this completion without re-reading preferences; commit writes synchronously.
                lastUpdateMillis = new Date().getTime();
                sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateMillis).commit();
            }
    }

    private void updateLastUpdateView() {
        // Hidden when no key is set, when not prepared, or when getLastUpdateTime returns null.
        if (TextUtils.isEmpty(lastUpdateKey) || !prepared) {
            lastUpdateView.setVisibility(View.GONE);
        } else {
            String time = getLastUpdateTime();
            if (TextUtils.isEmpty(time)) {
                lastUpdateView.setVisibility(View.GONE);
            } else {
                lastUpdateView.setVisibility(View.VISIBLE);
                lastUpdateView.setText(time);
            }
        }
    }

    private String getLastUpdateTime() {
        // Preferences are read only while the field is -1; once a time is known it stays cached in
        // memory.
        if (lastUpdateMillis == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
            SharedPreferences sharedPreferences = getContext()
                    .getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE);
            lastUpdateMillis = sharedPreferences.getLong(lastUpdateKey, -1);
        }
        if (lastUpdateMillis == -1)
            return null;
        long diffTime = new Date().getTime() - lastUpdateMillis;
        int seconds = (int) (diffTime / 1000);
        // A timestamp in the future or less than one second old yields null, which hides the
        // label.
        if (diffTime < 0) {
            return null;
        }
        if (seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Example: 125000 ms elapsed gives 125 seconds and then 2 minutes, so the minutes suffix
        // follows "2". The comparisons use >, so exactly 60 minutes still shows in minutes and 24
        // hours still shows in hours; from 25 hours on, the absolute date is printed.
        if (seconds < 60) {
            sb.append(seconds + getContext().getString(R.string.cube_ptr_seconds_ago));
        } else {
            int minutes = (seconds / 60);
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateMillis);
                    sb.append(dateFormat.format(date));
                } else {
                    sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                }

            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status,
                                   SwipeState indicator) {
        // Acts only when the position crosses the refresh offset between two moves. With offset
        // 100, previous 110 and current 90 shows the pull-down hint, while previous 95 and current
        // 105 shows release-to-refresh. Landing exactly on 100 matches neither branch, and the
        // next move away from it counts as the crossing.
        final int mOffsetToRefresh = frame.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPos();
        final int lastPos = indicator.getPreviousPos();
        // status 2: pull is being prepared
        if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
            // Requires the finger to be down and status 2 as noted above; the rotate image gets
            // back the drawable stored by startAnimations.
            if (isUnderTouch && status == 2) {
                showPullDownHint(frame);
                if ((null != rotateView)) {
                    rotateView.clearAnimation();
                    rotateView.setBackground(rotateAnimation);
                }
            }
        } else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
            if (isUnderTouch && status == 2) {
                showReleaseToRefresh(frame);
                if ((null != rotateView)) {
                    rotateView.clearAnimation();
                    rotateView.setBackground(rotateAnimation);
                }
            }
        }
    }

    private void showReleaseToRefresh(PtrFrameLayout frame) {
        // Only frames with isPullToRefresh false change the title here.
        if (!frame.isPullToRefresh()) {
            this.titleView.setVisibility(View.VISIBLE);
            this.titleView.setText(com.pelneto.apollo_home.R.string.apollo_home_ptr_release_to_refresh);
            this.titleView.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike showReleaseToRefresh, this leaves the title's visibility as it is.
     */
    private void showPullDownHint(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            this.titleView.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            this.titleView.setText(getResources().getString(R.string.cube_ptr_pull_down));
        }
    }

}
