/*
 * A GridView that measures itself tall enough to show all of its rows instead of scrolling.
 */
package com.pelneto.mpush.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GroupMemberGridView extends GridView {
    public GroupMemberGridView(Context context) {
        super(context);
    }

    public GroupMemberGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupMemberGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    // measure with an unbounded AT_MOST height so every row is shown
    @Override
    public void onMeasure(int i, int i1) {
        // 536870911 is Integer.MAX_VALUE >> 2, the largest size a MeasureSpec can hold, because
        // the top two bits store the mode.
        super.onMeasure(i,MeasureSpec.makeMeasureSpec(536870911, MeasureSpec.AT_MOST));
    }
}
