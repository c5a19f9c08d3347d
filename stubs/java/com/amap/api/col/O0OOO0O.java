// Stand-in for the navigation SDK (not served): its resource loader. The SDK's own resource bundle is not here:
// the navigation layout the view core asks for is built in code, each view carrying the id the core looks it up
// by, all in one RelativeLayout (the core sets and reads RelativeLayout params); other layouts inflate from the app;
// resources are the app's (AppContext).
package com.amap.api.col;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.amap.api.navi.view.DirectionView;
import com.amap.api.navi.view.DriveWayView;
import com.amap.api.navi.view.NextTurnTipView;
import com.amap.api.navi.view.OverviewButtonView;
import com.amap.api.navi.view.TrafficButtonView;
import com.amap.api.navi.view.ZoomButtonView;
import com.amap.api.navi.view.ZoomInIntersectionView;
import com.syrenor.R;

public class O0OOO0O {
    public static void O000000o(Context context) {
        AppContext.getInstance(context);
    }

    public static Resources O000000o() {
        return AppContext.getResources();
    }

    public static View O000000o(Activity activity, int layoutId, ViewGroup parent) {
        if (layoutId != R.layout.abc_action_menu_item_layout) {
            return LayoutInflater.from(activity).inflate(layoutId, parent);
        }
        RelativeLayout root = new RelativeLayout(activity);
        MapView map = new MapView(activity);
        map.setId(R.string.abc_searchview_description_query);
        root.addView(map, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Object[][] views = {
                {ZoomInIntersectionView.class, R.string.hms_check_failure},
                {DirectionView.class, R.string.abc_shareactionprovider_share_with_application},
                {DirectionView.class, R.string.hms_bindfaildlg_message},
                {RelativeLayout.class, R.string.abc_searchview_description_clear},
                {DriveWayView.class, R.string.hms_download_failure},
                {TextView.class, R.string.search_menu_title},
                {LinearLayout.class, R.string.abc_toolbar_collapse_description},
                {NextTurnTipView.class, R.string.abc_searchview_description_voice},
                {TextView.class, R.string.abc_shareactionprovider_share_with},
                {TextView.class, R.string.hms_abort},
                {TextView.class, R.string.hms_abort_message},
                {TextView.class, R.string.hms_install_message},
                {TextView.class, R.string.hms_retry},
                {FrameLayout.class, R.string.hms_update_message_new},
                {FrameLayout.class, R.string.hms_install},
                {ImageView.class, R.string.app_name},
                {ImageView.class, R.string.hms_downloading_new},
                {ImageView.class, R.string.cube_ptr_hours_ago},
                {ImageView.class, R.string.hms_downloading},
                {LinearLayout.class, R.string.abc_searchview_description_submit},
                {FrameLayout.class, R.string.hms_update},
                {LinearLayout.class, R.string.hms_download_retry},
                {TextView.class, R.string.hms_update_message},
                {TextView.class, R.string.hms_update_title},
                {TrafficButtonView.class, R.string.hms_cancel},
                {OverviewButtonView.class, R.string.hms_confirm},
                {RelativeLayout.class, R.string.hms_download_no_space},
                {LinearLayout.class, R.string.abc_searchview_description_search},
                {LinearLayout.class, R.string.status_bar_notification_info_overflow},
                {LinearLayout.class, R.string.hms_check_no_update},
                {ZoomButtonView.class, R.string.hms_checking},
        };
        for (Object[] v : views) {
            try {
                View view = (View) ((Class<?>) v[0]).getConstructor(Context.class).newInstance(activity);
                view.setId((Integer) v[1]);
                root.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        if (parent != null) parent.addView(root);
        return root;
    }
}
