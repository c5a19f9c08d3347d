/*
 * Builds a navigation bar from an inflated layout with three parts: a home button on the left, a
 * title and subtitle in the middle, and a row of action views built from a NavBarMenu. A
 * MenuProvider supplies the menu and receives taps on actions. The layout registers its own
 * MenuListener on that menu, so any item change empties the action row and rebuilds it from the
 * items that are both shown and visible. Every other setter looks up a child view by id in the
 * inflated bar on each call and changes it directly. The home button hides the soft keyboard of
 * the current Activity before it runs any given click listener.
 */
package com.pelneto.mpush.client.ui.view;

import apollo.uc.ui.KeyboardUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.mpush.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 导航ActionuBar
 */
public class NavBarLayout extends FrameLayout {
    private static final String TAG = NavBarLayout.class.getSimpleName();
    /**
     * Root of the inflated bar; every setter below finds its child views inside it by id.
     */
    private View navBar;


    /**
     * Passed to addActionView as a color resource id for action text, where -1 leaves the inflated
     * text color as it is. It is only read when actions are rebuilt, so setting it does not
     * restyle views already shown.
     */
    private int themeColor;
    /**
     * Called by the back button installed through setHomeAsUp, just before the Activity finishes.
     */
    private KeyBroadListener keyBroadListener;
    /**
     * Set together with menu in setNavBarMenuListener; menu is the provider's menu, kept for
     * refreshActions and findMenuItem, and it is null when no provider is set.
     */
    private MenuProvider menuProvider;
    private NavBarMenu menu;
    /**
     * Pixel height given to each action view when it is added to the action row.
     */
    private int navBarHeight;

    /**
     * Installed on the menu in setNavBarMenuListener and passed on to every item, so setEnabled,
     * setVisibility and setSelected on any item land in onMenuChanged. The row is emptied first
     * because refreshActions only appends views; without removeAllViews each change would repeat
     * every action.
     */
    private MenuListener menuListener = new MenuListener() {
        @Override
        public void onMenuChanged() {
            LinearLayout actions = (LinearLayout) navBar.findViewById(R.id.mpush_layout_nav_bar_action);
            actions.removeAllViews();
            refreshActions();
        }

        @Override
        public void onMenuItemChanged(int itemId) {
            LinearLayout actions = (LinearLayout) navBar.findViewById(R.id.mpush_layout_nav_bar_action);
            actions.removeAllViews();


            // A single item change rebuilds all actions with themeColor, as onMenuChanged does.
            refreshActions();
        }
    };


    /**
     * Shared by all enabled action views. The clicked view's tag is the NavBarItem set in
     * addActionView, which tells the provider which item was tapped.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        @Instrumented
        public void onClick(View v) {
            VdsAgent.onClick(this, v);
            NavBarItem item = (NavBarItem) v.getTag();
            if (menuProvider != null)
                menuProvider.accept(item);
        }
    };


    public void setKeyBroadListener(KeyBroadListener keyBroadListener) {
        this.keyBroadListener = keyBroadListener;
    }


    /**
     * Takes effect at the next rebuild of the action row, for example after a menu change or a
     * call to setNavBarMenuListener.
     */
    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }


    public NavBarLayout(Context context) {
        this(context, null);
    }

    /**
     * The bar is inflated without a parent and then added to this FrameLayout, so its root's XML
     * layout params are not applied and addView gives it this layout's default params.
     * navBarHeight is read once here from the dimension resource.
     */
    public NavBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        navBar = LayoutInflater.from(context).inflate(R.layout.mpush_layout_nav_bar, null);

        addView(navBar);

        navBarHeight = getResources().getDimensionPixelSize(R.dimen.mpush_navbar_size);
    }


    public void setNavBarBackgroundResource(int resId) {
        navBar.setBackgroundResource(resId);
    }


    /**
     * cl is an ARGB color value, wrapped in a ColorDrawable, not a resource id as in
     * setNavBarBackgroundResource.
     */
    public void setNavBarBackgroundColor(int cl) {
        navBar.setBackgroundDrawable(new ColorDrawable(cl));
    }


    /**
     * Sets the same pixel height on the home, title-area and action containers. Each container's
     * params are read, changed and written back, because a new height only applies after
     * setLayoutParams. Action views added later still use navBarHeight, not this value.
     */
    public void setHight(int height) {
        ViewGroup.LayoutParams params2 = navBar.findViewById(R.id.mpush_layout_nav_bar_home).getLayoutParams();
        params2.height = height;
        navBar.findViewById(R.id.mpush_layout_nav_bar_home).setLayoutParams(params2);

        ViewGroup.LayoutParams params3 = navBar.findViewById(R.id.mpush_layout_nav_bar_title_area).getLayoutParams();
        params3.height = height;
        navBar.findViewById(R.id.mpush_layout_nav_bar_title_area).setLayoutParams(params3);

        ViewGroup.LayoutParams params4 = navBar.findViewById(R.id.mpush_layout_nav_bar_action).getLayoutParams();
        params4.height = height;
        navBar.findViewById(R.id.mpush_layout_nav_bar_action).setLayoutParams(params4);
    }


    /**
     * Replaces the provider and rebuilds the action row from scratch. A null provider clears menu
     * and empties the row. Otherwise getMenu must return a non-null menu, whose listener then
     * becomes menuListener so that later item changes rebuild the row. The row is emptied before
     * refreshActions because that method only appends.
     */
    public void setNavBarMenuListener(MenuProvider menuProvider) {
        this.menuProvider = menuProvider;
        if (menuProvider == null) {
            menu = null;
            LinearLayout actions = (LinearLayout) navBar.findViewById(R.id.mpush_layout_nav_bar_action);
            actions.removeAllViews();
        } else {
            menu = menuProvider.getMenu();
            menu.setListener(menuListener);
            LinearLayout actions = (LinearLayout) navBar.findViewById(R.id.mpush_layout_nav_bar_action);
            actions.removeAllViews();
            refreshActions();
        }
    }


    public void showHome() {
        navBar.findViewById(R.id.mpush_layout_nav_bar_home).setVisibility(View.VISIBLE);
    }


    /**
     * INVISIBLE, unlike GONE, keeps the home area's space in the layout.
     */
    public void hideHome() {
        navBar.findViewById(R.id.mpush_layout_nav_bar_home).setVisibility(View.INVISIBLE);
    }


    public void showActionIcon() {
        navBar.findViewById(R.id.mpush_layout_nav_bar_icon_2).setVisibility(View.VISIBLE);
    }


    public void hideActionIcon() {
        navBar.findViewById(R.id.mpush_layout_nav_bar_icon_2).setVisibility(View.INVISIBLE);
    }


    /**
     * Turns the home button into a back button: on tap it hides the keyboard for the focused view,
     * calls keyBroadListener, then finishes the given Activity. The wrapper in setHomeButton runs
     * first and may already have hidden the keyboard when this bar's context is an Activity.
     */
    public void setHomeAsUp(final Activity activity) {
        setHomeButton(R.drawable.mpush_back_selector, new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (activity.getCurrentFocus() != null) {
                    KeyboardUtil.hideKeyboard(activity.getCurrentFocus());
                }

                if (keyBroadListener != null) {
                    keyBroadListener.onBack();
                }


                activity.finish();
            }
        });
    }


    public void setHomeBackListener(OnClickListener backListener) {
        setHomeButton(R.drawable.mpush_back_selector, backListener);
    }


    /**
     * A zero id hides the home area; any other id shows it and is stored as the icon view's tag.
     */
    public void setHomeIcon(int homeIcon) {
        if (homeIcon != 0)
            showHome();
        else
            hideHome();


        if (homeIcon != 0) {
            ((ImageView) navBar.findViewById(R.id.mpush_nav_bar_icon)).setTag(homeIcon);

        }
    }


    /**
     * Same pattern as setHomeIcon for the second icon view: zero hides it, any other id shows it
     * and is kept as its tag.
     */
    public void setActionIcon(int ActionIcon) {
        if (ActionIcon != 0)
            showActionIcon();
        else
            hideActionIcon();
        if (ActionIcon != 0) {
            ((ImageView) navBar.findViewById(R.id.mpush_nav_bar_icon_2)).setTag(ActionIcon);
        }
    }

    /**
     * With a zero resId the home area is hidden and its click listener is left unchanged.
     * Otherwise the icon is set and the area gets a wrapper listener. The wrapper hides the soft
     * keyboard when this view's context is an Activity with a focused view, then calls listener if
     * it is not null. A null listener therefore gives a button that only dismisses the keyboard.
     */
    public void setHomeButton(int resId, final OnClickListener listener) {
        if (resId != 0)
            showHome();
        else
            hideHome();


        if (resId != 0) {
            ((ImageView) navBar.findViewById(R.id.mpush_nav_bar_icon)).setTag(resId);
            ((ImageView) navBar.findViewById(R.id.mpush_nav_bar_icon)).setImageResource(resId);
            navBar.findViewById(R.id.mpush_layout_nav_bar_home).setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);

                    Context context = NavBarLayout.this.getContext();
                    // If the context is a wrapper rather than the Activity itself, the instanceof
                    // test fails and the keyboard step is skipped.
                    if (context != null && context instanceof Activity) {

                        Activity act = (Activity) context;

                        if (act.getCurrentFocus() != null) {
                            KeyboardUtil.hideKeyboard(act.getCurrentFocus());
                        }
                    }


                    if (listener != null)
                        listener.onClick(arg0);
                }
            });
        }
    }


    /**
     * A zero id clears the title instead of being passed to setText, since 0 names no string
     * resource.
     */
    public void setTitle(int titleResId) {
        if (titleResId != 0) {
            ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setText(titleResId);
        } else {
            ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setText(null);
        }
    }


    public void setTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title)) {
            ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setText(title);
        } else {
            ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setText(null);
        }
    }


    public void setTitleListener(OnClickListener l) {
        ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setOnClickListener(l);
    }


    /**
     * A String argument, including a null literal, binds to this more specific overload rather
     * than setTitle(CharSequence), so the text is set as given with no empty check.
     */
    public void setTitle(String title)
    {
        ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setText(title);
    }


    public void setTitleColor(int color) {
        ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setTextColor(color);
    }


    /**
     * The size is taken in raw pixels because of COMPLEX_UNIT_PX, not in scaled sp.
     */
    public void setTitleSize(float size) {
        ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title)).setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * The cast to RelativeLayout.LayoutParams requires the title to sit directly inside a
     * RelativeLayout. The new top margin applies only once the params are set back.
     */
    public void setTitleTop(int top) {
        final TextView textView = ((TextView) navBar.findViewById(R.id.mpush_nav_bar_title));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
        layoutParams.topMargin = top;
        textView.setLayoutParams(layoutParams);
    }


    /**
     * A zero id hides the subtitle with GONE so it takes no space; any other id shows it with that
     * text.
     */
    public void setSubTitle(int subtitleResId) {
        TextView tv = (TextView) navBar.findViewById(R.id.mpush_nav_bar_subtitle);
        if (subtitleResId == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(subtitleResId);
        }
    }

    /**
     * Null or empty text hides the subtitle in the same way.
     */
    public void setSubTitle(String subtitle) {
        TextView tv = (TextView) navBar.findViewById(R.id.mpush_nav_bar_subtitle);
        if (TextUtils.isEmpty(subtitle)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(subtitle);
        }


    }

    public TextView getSubTitle() {
        TextView tv = (TextView) navBar.findViewById(R.id.mpush_nav_bar_subtitle);
        return tv;
    }

    public TextView getTitleTextView() {
        TextView tv = (TextView) navBar.findViewById(R.id.mpush_nav_bar_title);
        return tv;
    }


    public void setSubTitleColor(int color) {
        ((TextView) navBar.findViewById(R.id.mpush_nav_bar_subtitle)).setTextColor(color);
    }


    /**
     * Appends one action view, tinted with themeColor, for each item that is both shown and
     * visible, in menu order. It never removes views, so callers empty the row first. Example:
     * items A (shown, visible), B (not shown) and C (shown, GONE) yield a single view, for A.
     */
    private void refreshActions() {
        if (menu == null)
            return;
        List<NavBarItem> items = menu.getItems();
        for (int i = 0; i < items.size(); i++) {
            NavBarItem item = items.get(i);
            if (item.isShown() && item.isVisible())
                addActionView(item, themeColor);
        }
    }

    /**
     * Applies the same filter and order as refreshActions, passing its argument through as
     * addActionView's second parameter.
     */
    private void refreshActionsTinted(int position) {
        List<NavBarItem> items = menu.getItems();
        for (int i = 0; i < items.size(); i++) {
            NavBarItem item = items.get(i);
            if (item.isShown() && item.isVisible())
                addActionView(item, position);
        }
    }


    /**
     * Returns null both when no menu is set and when no item has that id.
     */
    public NavBarItem findMenuItem(int itemId) {
        return menu != null ? menu.findItem(itemId) : null;
    }

    /**
     * Inflates a fresh view for one item and appends it to the action row. The display mode first
     * decides whether the icon and text show; the icon and title checks after it can override
     * that. For example, TEXT_AND_IMAGE with iconRes 0 ends with the icon GONE and only text
     * showing. Disabled items get no click listener, so taps on them never reach the provider.
     */
    private void addActionView(NavBarItem item, int themeColor) {
        if (item.isShown()) {

            View resView;

            // Inflated with no parent; the addView call at the end supplies the layout params.
            resView = LayoutInflater.from(getContext()).inflate(R.layout.mpush_layout_nav_bar_active_item, null);


            ImageView ivResImage = (ImageView) resView.findViewById(R.id.nav_bar_action_visiable_item);
            TextView tvResText = (TextView) resView.findViewById(R.id.nav_bar_action_visiable_item_text);

            if (item.isEnabled()) {
                resView.setEnabled(true);
                resView.setOnClickListener(itemClickListener);
            } else {
                resView.setEnabled(false);
                resView.setOnClickListener(null);
            }

            if (item.getDisplayMode() == NavBarItem.TEXT_AND_IMAGE) {
                ivResImage.setVisibility(VISIBLE);
                tvResText.setVisibility(VISIBLE);
                // -1 means no tint; any other value is looked up as a color resource id.
                if (themeColor != -1) {
                    tvResText.setTextColor(getContext().getResources().getColor(themeColor));
                }
            } else if (item.getDisplayMode() == NavBarItem.IMAGE_ONLY) {
                ivResImage.setVisibility(VISIBLE);
                tvResText.setVisibility(GONE);
            } else if (item.getDisplayMode() == NavBarItem.TEXT_ONLY) {
                ivResImage.setVisibility(GONE);
                tvResText.setVisibility(VISIBLE);
                if (themeColor != -1) {
                    tvResText.setTextColor(getContext().getResources().getColor(themeColor));
                }
            }

            // Overrides the mode-based visibility above: the icon shows only when iconRes is
            // non-zero and the mode is not TEXT_ONLY.
            if (item.getIconRes() != 0 && item.getDisplayMode() != NavBarItem.TEXT_ONLY) {
                ivResImage.setImageResource(item.getIconRes());
                ivResImage.setVisibility(View.VISIBLE);
            } else {
                ivResImage.setImageDrawable(null);
                ivResImage.setVisibility(View.GONE);
            }

            // Both the icon and the whole action view carry the item as their tag;
            // itemClickListener reads it from the action view.
            ivResImage.setTag(item);

            // Text is loaded only for a non-zero titleRes outside IMAGE_ONLY; otherwise it is
            // cleared.
            if (item.getTitleRes() != 0 && item.getDisplayMode() != NavBarItem.IMAGE_ONLY) {

                tvResText.setText(getContext().getResources().getString(item.getTitleRes()));
                if (themeColor != -1) {
                    tvResText.setTextColor(getContext().getResources().getColor(themeColor));
                }
            } else {
                tvResText.setText(null);
            }

            resView.setTag(item);

            LinearLayout actions = (LinearLayout) navBar.findViewById(R.id.mpush_layout_nav_bar_action);
            // LayoutParams here resolves through inheritance to FrameLayout's nested class, whose
            // WRAP_CONTENT is the same constant as ViewGroup's.
            actions.addView(resView, LayoutParams.WRAP_CONTENT, navBarHeight);
        }
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }


    /**
     * Notified by the setHomeAsUp back button before the Activity finishes.
     */
    public interface KeyBroadListener {
        void onBack();
    }
}
