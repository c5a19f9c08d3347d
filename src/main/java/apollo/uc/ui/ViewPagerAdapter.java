/*
 * Pages through a fixed list of prebuilt views, and each page object is the view itself.
 * instantiateItem adds the view at a position to the ViewPager and returns it, and destroyItem
 * removes it again. isViewFromObject matches by identity. No page state is saved or restored.
 */
package apollo.uc.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<View> views;


    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }


    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views != null ? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {

        ((ViewPager) container).removeView(views.get(position));
    }

    /**
     * The container must be a ViewPager or the cast throws ClassCastException; the same View is
     * returned so isViewFromObject can match it.
     */
    @Override
    public Object instantiateItem(View container, int position) {

        ((ViewPager) container).addView(views.get(position), 0);

        return views.get(position);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void finishUpdate(View container) {
    }

}
