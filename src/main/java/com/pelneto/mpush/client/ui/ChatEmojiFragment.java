/*
 * Emoji picker shown as a pager of grids. The loaded face names are split into pages of rows by
 * columns cells, and each page holds one emoji fewer than it has cells, because the last cell is a
 * delete key. A row of dots, one per page, marks the current page. Tapping a cell reports either
 * the emoji key or a delete to the EmojiCallback. initViews must run before initData, which loads
 * the names and then builds the pages.
 */
package com.pelneto.mpush.client.ui;

import apollo.uc.ui.FaceAdapter;
import apollo.uc.ui.FaceEmoticonHelper;
import apollo.uc.ui.ViewPagerAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.core.service_component.mvp.present.BasePresenter;
import com.pelneto.mpush.client.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ChatEmojiFragment extends BaseFragment implements FaceEmoticonHelper.FaceListCallback {
    private List<String>   emojis;
    private int            rows;
    private int            columns;
    private LinearLayout   dotsContainer;
    private LayoutInflater inflater;
    private List<View>     pages;
    private ViewPager      viewPager;
    private EmojiCallback listener;

    /**
     * With no listener, a tapped cell throws inside the click handler, which only prints the
     * exception.
     */
    public ChatEmojiFragment() {
        this(null);
    }

    public ChatEmojiFragment(EmojiCallback listener) {
        this.listener = listener;
        // Three rows by seven columns gives 21 cells per page: 20 emojis plus the delete key.
        this.rows = 3;
        this.columns = 7;
        this.pages = new ArrayList<View>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.mpush_chat_face_container;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initPages reads emojis, which only onFaceListLoaded assigns, so that callback must have
        // run by the time loadFaceNames returns.
        FaceEmoticonHelper.loadFaceNames(this, getContext());
        initPages();
    }

    @Override
    public void initViews(LayoutInflater inflater, ViewGroup container, View rootView, Bundle savedInstanceState) {
        this.inflater = inflater;
        dotsContainer = (LinearLayout) rootView.findViewById(R.id.face_dots_container);
        viewPager = (ViewPager) rootView.findViewById(R.id.face_viewpager);
        viewPager.setOnPageChangeListener(new PageChangeListener());
    }


    class PageChangeListener implements ViewPager.OnPageChangeListener {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * Clears every dot, then selects the one at the page index; dot order matches page order
         * because initPages adds them together.
         */
        public void onPageSelected(int index) {
            for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                dotsContainer.getChildAt(i).setSelected(false);
            }
            dotsContainer.getChildAt(index).setSelected(true);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }


    private void initPages() {
        // pages, rows and columns are set by the constructors.
        pages.clear();
        for (int i = 0; i < getPageCount(); i++) {
            View v = createPage(i);
            pages.add(v);
            // Each dot gets a fixed size of 16 by 16 pixels.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(16, 16);
            ImageView dot = createDot(i);
            dotsContainer.addView(dot, lp);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(pages);
        viewPager.setAdapter(adapter);
        // The first dot starts selected to match page 0.
        dotsContainer.getChildAt(0).setSelected(true);
    }

    private View createPage(int index) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View child = inflater.inflate(R.layout.mpush_face_gridview, null);
        GridView gv = (GridView) child.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // Page index takes items from index*20 up to the smaller of (index+1)*20 and the list
        // size. Example: with 45 names, page 2 gets items 40 to 44, five emojis, before the delete
        // key.
        subList.addAll(emojis.subList(index * (columns * rows - 1), (columns * rows - 1) * (index + 1) > emojis.size() ? emojis.size() : (columns * rows - 1) * (index + 1)));
        subList.add("emotion_del_normal.png");
        FaceAdapter adapter = new FaceAdapter(subList, getContext());
        gv.setAdapter(adapter);
        gv.setNumColumns(columns);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                try {
                    // The key is read from the text of the cell's second child; the delete entry
                    // is recognised by its name, and anything else counts as an emoji.
                    String key = ((TextView) ((LinearLayout) view).getChildAt(1)).getText().toString();
                    //删除
                    if (key.contains("emotion_del_normal")) {
                        listener.onDelete();
                    } else {
                        listener.onEmojiSelected(key);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The grid itself, not its inflated parent layout, is the page view handed to the pager.
        return gv;
    }


    private ImageView createDot(int viewId) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.mpush_dot_image, null);
        ImageView imageView = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's id is its page index.
        imageView.setId(viewId);
        return imageView;
    }

    /**
     * Ceiling division by 20 emojis per page. Example: 40 names give 2 pages, and 45 give 2 + 1 =
     * 3.
     */
    private int getPageCount() {
        int pageCount;
        int itemCount = emojis.size();
        if (itemCount % (columns * rows - 1) == 0) {
            pageCount = itemCount / (columns * rows - 1);
        } else {
            pageCount = itemCount / (columns * rows - 1) + 1;
        }
        return pageCount;
    }

    @Override
    public void onFaceListLoaded(ArrayList<String> matches) {
        emojis = matches;
    }

    interface EmojiCallback {
        void onEmojiSelected(String key);

        void onDelete();
    }

    /**
     * No-op MVP view callbacks; this fragment supplies no presenter.
     */
    @Override
    public void showLoading(boolean pullToRefresh) {

    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public void onError(Object requestId, int requestCode, String error) {

    }

    @Override
    public void onSuccess(Object requestId, Object data) {

    }

    @Override
    protected String setFragmentTag() {
        return null;
    }
}
