package com.pelneto.apollo_home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pelneto.apollo.libapollo_bz.BzTestApplication;
import com.pelneto.apollo.libapollo_bz.Starter;
import com.pelneto.apollo.libapollo_bz.bz_store.BZConfigStore;
import com.pelneto.apollo_home.R;
import com.pelneto.core.AppTestCase;
import com.pelneto.core.Await;
import com.pelneto.core.service_component.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = BzTestApplication.class)
public class HomeCityListActivityTest extends AppTestCase {

    @Test
    public void listsCitiesWithCurrentCheckedAndTapStoresAndReturnsTheCity() {
        Application app = RuntimeEnvironment.getApplication();
        Backend backend = Backend.start(app);
        Await.until(() -> Starter.sereverST != null);
        BZConfigStore.getInstance(app).setmCity("上海", "310000");

        final HomeCityListActivity activity = Robolectric.buildActivity(HomeCityListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.lv_citys);
        Await.until(() -> list.getAdapter() != null);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount()); // three cities and the footer
        String[] names = {"北京", "上海", "天津"};
        for (int i = 0; i < 3; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(names[i], ((TextView) row.findViewById(R.id.tv_city_name)).getText().toString());
            assertEquals(i == 1 ? View.VISIBLE : View.GONE, row.findViewById(R.id.im_check).getVisibility());
        }

        shadowOf(list).performItemClick(2);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("天津", shadowOf(activity).getResultIntent().getStringExtra("choiceCity"));
        assertEquals("120000", BZConfigStore.getInstance(app).mCityCode);
        assertEquals("天津:120000", SPUtils.get("common", app, BZConfigStore.EXTRA_CITY, ""));
        backend.stop();
    }
}
