package com.pelneto.apollo_uc.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.fragment.UcFragment;
import com.pelneto.core.Await;
import com.pelneto.core.TabHost;
import com.pelneto.router.Router;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.UcApi;

public class MineTest extends UcTestCase {

    private static String next(Activity host) {
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void mineTabLeadsToLoginThenOpensEachScreen() {
        Activity out = TabHost.show(new UcFragment()).getActivity();
        assertEquals("登录/注册", ((TextView) out.findViewById(R.id.apollo_uc_mine_name)).getText().toString());
        click(out, R.id.apollo_uc_mine_setting);
        assertEquals(UCIdentifyCodeLoginActivity.class.getName(), next(out));

        UcApi.addAccount("13800000040", "abc12345");
        login("13800000040", "abc12345");
        Activity in = TabHost.show(new UcFragment()).getActivity();
        assertEquals("138****0040", ((TextView) in.findViewById(R.id.apollo_uc_mine_name)).getText().toString());
        int[] rows = {R.id.apollo_uc_mine_personal_info, R.id.apollo_uc_mine_member_center, R.id.apollo_uc_mine_coupons,
                R.id.apollo_uc_mine_collect, R.id.apollo_uc_mine_setting, R.id.apollo_uc_mine_about};
        Class<?>[] screens = {UCPersonalInfoActivity.class, UCMemberCenterActivity.class, UCCardCouponsActivity.class,
                UCCollectActivity.class, UCSettingActivity.class, UCAboutBKJKActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(in, rows[i]);
            assertEquals(screens[i].getName(), next(in));
        }
    }

    @Test
    public void couponsListTheAccountsOrShowTheEmptyViewAndTheRules() {
        Map<String, Object> coupon = new HashMap<>();
        coupon.put("name", "现金券");
        coupon.put("rates", "50");
        coupon.put("direction", "满500可用");
        coupon.put("status", 0);
        coupon.put("validitystart", "2026-01-01");
        coupon.put("validityend", "2026-12-31");
        UcApi.addAccount("13800000041", "abc12345").coupons.add(coupon);
        UcApi.addAccount("13800000042", "abc12345");

        login("13800000041", "abc12345");
        UCCardCouponsActivity a = start(UCCardCouponsActivity.class);
        ListView list = (ListView) a.findViewById(R.id.apollo_uc_coupons_listview);
        Await.until(() -> list.getAdapter().getCount() == 2);
        headerClick(list);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());

        login("13800000042", "abc12345");
        UCCardCouponsActivity empty = start(UCCardCouponsActivity.class);
        Await.until(() -> empty.findViewById(R.id.apollo_uc_coupons_empty).getVisibility() == View.VISIBLE);
    }

    private static void headerClick(ListView list) {
        list.findViewById(R.id.apollo_uc_coupons_divider).performClick();
        idle();
    }

    @Test
    public void favouritesArePagedOpenTheirArticleAndAreDeletedOnTheServer() {
        UcApi.Account account = UcApi.addAccount("13800000043", "abc12345");
        for (int i = 1; i <= 12; i++) {
            Map<String, Object> article = new HashMap<>();
            article.put("id", String.valueOf(i));
            article.put("title", "文章" + i);
            article.put("url", "http://127.0.0.1/article/" + i);
            article.put("source", "资讯");
            article.put("time", "2026-12-01");
            account.favourites.add(article);
        }
        login("13800000043", "abc12345");
        Router.getInstance().registerPath("AppWebViewActivity", "/webview");
        UCCollectActivity a = start(UCCollectActivity.class);
        RecyclerView list = (RecyclerView) a.findViewById(R.id.uc_collect_recycler);
        Await.until(() -> list.getAdapter().getItemCount() == 10);
        PtrFrameLayout frame = (PtrFrameLayout) a.findViewById(R.id.uc_collect_recycler_view_frame);
        frame.loadMore();
        Await.until(() -> list.getAdapter().getItemCount() == 12);
        // the empty third page ends the loading
        frame.loadMore();
        Await.until(() -> !frame.isLoadingMore());

        idle();
        list.getChildAt(0).performClick();
        Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals("/webview", article.getData().getPath());
        assertEquals("http://127.0.0.1/article/1", article.getStringExtra("webView_url"));

        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.uc_item_pop_text).performClick();
        Await.until(() -> account.favourites.size() == 11);
        assertEquals("2", account.favourites.get(0).get("id"));
    }
}
