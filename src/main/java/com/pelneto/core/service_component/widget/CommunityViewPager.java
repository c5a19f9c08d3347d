/*
 * An outer ViewPager that takes a horizontal swipe itself when a held inner pager is already at
 * its edge page.
 */
package com.pelneto.core.service_component.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class CommunityViewPager extends ViewPager {
    private ViewPager mSubViewPager;

    public CommunityViewPager(Context context) {
        super(context);
    }
    
    public CommunityViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx,int x, int y) {

        // The pager's own scroll check is left to ViewPager unchanged.
        if(v == this)
            return super.canScroll(v, checkV, dx, x, y);
        // Returning false reports that the child cannot scroll, so this pager takes the swipe: dx
        // > 0 on the inner pager's first page, or dx < 0 on its last (index count - 1). The page
        // index checked is mSubViewPager's, whichever ViewPager v is.
        if(v instanceof ViewPager && mSubViewPager != null &&
                ((dx>0 && mSubViewPager.getCurrentItem() == 0)
                        || (dx<0 && mSubViewPager.getCurrentItem() == mSubViewPager.getAdapter().getCount()-1))){
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
