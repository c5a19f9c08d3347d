package com.pelneto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.pelneto.core.service_component.adapter.BaseRecycleViewHolder;
import com.pelneto.core.service_component.adapter.BaseRecyclerViewAdapter;
import com.pelneto.core.service_component.bean.BaseRefreshBean;
import com.pelneto.core.service_component.mvp.present.BaseListPresent;
import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.net.retrofit.ProgressSubscriber;
import com.pelneto.core.service_component.reference.weakreference.BaseWeakReference;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.fragment.BaseRefreshFragment;
import com.pelneto.core.service_component.ui.fragment.ListAction;
import com.pelneto.middleware.callback.RefreshListCallBack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class RefreshListTest extends AppTestCase {
    static final List<String> ROWS = Arrays.asList("a", "b", "c");

    static class Holder extends BaseRecycleViewHolder<String> {
        Holder(View view) {
            super(view);
        }

        @Override
        protected void initView(View view) {
        }

        @Override
        protected void showData(String data) {
            ((TextView) contentView).setText(data);
        }
    }

    static class Adapter extends BaseRecyclerViewAdapter<String> {
        Adapter(Context context) {
            super(context, new ArrayList<String>(), android.R.layout.simple_list_item_1);
        }

        @Override
        protected int giveItemViewType(int position) {
            return 0;
        }

        @Override
        protected BaseRecycleViewHolder createViewHolder(View view, int viewType) {
            return new Holder(view);
        }
    }

    /** Serves ROWS two a page, through the app's subscriber and list callback. */
    static class Pages extends BaseListPresent<String> {
        final List<Integer> pagesAsked = new ArrayList<>();

        Pages(BaseWeakReference reference, IRefreshListView view) {
            super(reference, view);
        }

        @Override
        protected void getListData(String action, int pageSize, int page) {
            pagesAsked.add(page);
            BaseRefreshBean<String> bean = new BaseRefreshBean<>();
            bean.pageSize = 2;
            bean.rowCount = ROWS.size();
            bean.list = ROWS.subList(Math.min((page - 1) * 2, 3), Math.min(page * 2, 3));
            mHttpMethods.onSub(Observable.just(bean), new ProgressSubscriber(getContext(),
                    new RefreshListCallBack(page == 1 ? ListAction.REFRESH : ListAction.LOAD_MORE, mView)), getContext());
        }
    }

    public static class ListFragment extends BaseRefreshFragment<Adapter, String, Object> {
        Pages pages;

        @Override
        protected BaseListPresent bindPresent() {
            pages = new Pages(new WeakReferenceContext(getActivity()), this);
            return pages;
        }

        @Override
        protected void itemClickCallback(String s) {
        }

        @Override
        public void setPresenter(BaseListPresent presenter) {
        }

        @Override
        public void showLoading(boolean show) {
            getHoldingActivity().showLoading(show);
        }
    }

    private ListFragment start() {
        BaseScreenTest.Screen host = Robolectric.buildActivity(BaseScreenTest.Screen.class).setup().get();
        ListFragment fragment = new ListFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.core_layout_body_id, fragment).commitNow();
        return fragment;
    }

    @Test
    public void loadsFirstPageThenMore() {
        final ListFragment fragment = start();
        fragment.setAdapter(new Adapter(fragment.getContext()));
        // the short list reaches its end at once, so more pages load until one comes back empty
        Await.until(() -> fragment.pages.pagesAsked.size() == 3);
        Await.until(() -> fragment.mAdapter.getItemCount() == 3);
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.core_refresh_fragment_nodata).getVisibility());
        assertEquals(Arrays.asList(1, 2, 3), fragment.pages.pagesAsked);

        PtrFrameLayout frame = (PtrFrameLayout) fragment.getView().findViewById(R.id.core_recycler_view_frame);
        assertFalse("the empty page ended the loading", frame.isLoadingMore());
        frame.loadMore();
        assertEquals("an empty page turns load-more off", 3, fragment.pages.pagesAsked.size());
    }

    @Test
    public void withoutNetworkShowsNoNetViewAndRetries() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final ListFragment fragment = start();
        View noData = fragment.getView().findViewById(R.id.core_refresh_fragment_nodata);
        TextView hint = fragment.getView().findViewById(R.id.core_list_nodata_text);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(fragment.getString(R.string.core_no_net_hint), hint.getText().toString());

        fragment.setAdapter(new Adapter(fragment.getContext()));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(fragment.getString(R.string.core_net_error_hint), hint.getText().toString());
        assertEquals(0, fragment.mAdapter.getItemCount());

        // the retry view asks for the first page again
        noData.performClick();
        assertEquals(Arrays.asList(1, 1), fragment.pages.pagesAsked);
    }

    @Test
    public void emptyFirstPageShowsTheEmptyView() {
        final ListFragment fragment = start();
        fragment.setAdapter(new Adapter(fragment.getContext()));
        Await.until(() -> fragment.mAdapter.getItemCount() == 3);
        fragment.onSuccess(ListAction.REFRESH, new BaseRefreshBean<String>());
        TextView hint = fragment.getView().findViewById(R.id.core_list_nodata_text);
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.core_refresh_fragment_nodata).getVisibility());
        assertEquals(fragment.getString(R.string.core_no_data), hint.getText().toString());
        assertTrue(fragment.mAdapter.getItemCount() == 0);
    }
}
