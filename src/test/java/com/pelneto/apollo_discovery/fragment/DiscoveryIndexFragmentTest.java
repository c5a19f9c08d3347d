package com.pelneto.apollo_discovery.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo_discovery.R;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class DiscoveryIndexFragmentTest extends AppTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void headlineTopicAndPagedArticlesTapOpensWebRoute() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = TabHost.startApp(app);

        final DiscoveryIndexFragment fragment = TabHost.show(new DiscoveryIndexFragment());
        // header, topic and the first page less its headline
        Await.until(() -> fragment.adapter.getItemCount() == 2 + 19);

        RecyclerView recycler = (RecyclerView) fragment.getView().findViewById(R.id.apollo_discovery_id_fragment_recyclerView);
        recycler.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 720, 4000);
        assertEquals("文章1", text(recycler.getChildAt(0), R.id.apollo_discovery_tv_top_news));
        assertEquals("本周专题", text(recycler.getChildAt(1), R.id.apollo_discovery_id_topic_title));
        assertEquals("文章2", text(recycler.getChildAt(2), R.id.apollo_discovery_item_title));

        recycler.getChildAt(2).performClick();
        Intent web = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("apollo://app.example/app.webview", web.getDataString());
        assertEquals("https://m.app.example/article/2", web.getStringExtra("webView_url"));

        ((PtrClassicFrameLayout) fragment.getView().findViewById(R.id.apollo_discovery_id_fragment_ptrframe)).loadMore();
        Await.until(() -> fragment.adapter.getItemCount() == 2 + 24);
        backend.stop();
    }
}
