/*
 * Shows the user's bound bank cards in a refreshable list built on BaseRefreshFragment, with a
 * header layout above the cards and a custom empty-state panel. onResume builds a
 * BankCardListAdapter over model.list, adds the header and sends taps on card rows to
 * onBankCardClick, which is empty here and meant to be overridden. Successful loads show the
 * header and footer, while empty results and errors hide them. The empty panel's button opens
 * UCBindBankCardActivity. Once onError with code -2 has tagged it with reloadTag, the button calls
 * refreshData instead.
 */
package com.pelneto.apollo_uc.fragment;

import apollo.uc.ui.BankCardListAdapter;
import apollo.uc.ui.BankCardListPresent;
import apollo.uc.ui.HeaderFooterAdapter3;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.pelneto.apollo_uc.activity.UCBindBankCardActivity;
import com.pelneto.apollo_uc.bean.UCBankCardListBean;
import com.pelneto.apollo_uc.utils.ScreenUtils;
import com.pelneto.core.service_component.bean.RecyclerViewStemDecorationBean;
import com.pelneto.core.service_component.mvp.present.BaseListPresent;
import com.pelneto.core.service_component.mvp.present.IRefreshListView;
import com.pelneto.core.service_component.reference.weakreference.WeakReferenceContext;
import com.pelneto.core.service_component.ui.fragment.BaseRefreshFragment;
import com.pelneto.core.service_component.ui.fragment.ListAction;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

/**
 * 已绑定的银行卡列表
 */

public class UCBankCardListFragment extends BaseRefreshFragment {

    /**
     * Stays null until the first onResume. This is why hideExtraViews and showExtraViews check it
     * before use.
     */
    private BankCardListAdapter adapter;
    private int selectedPosition = -1;
    private TextView noDataText;
    private TextView noDataButton;
    /** nodata时候的按钮需要复用的tag */
    private Integer reloadTag = 4098;

    /**
     * Hook for subclasses. This class does nothing when a card is tapped.
     */
    protected void onBankCardClick(UCBankCardListBean item) {
    }

    /**
     * Items arrive as Object and are cast. Anything other than a UCBankCardListBean throws
     * ClassCastException.
     */
    @Override
    protected void itemClickCallback(Object object) {
        onBankCardClick((UCBankCardListBean) object);
    }

    /**
     * The Object overloads cast their first argument to ListAction and forward to the typed
     * overloads below.
     */
    @Override
    public void onError(Object listAction, int i, String message) {
        onError((ListAction) listAction, i, message);
    }

    @Override
    public void onSuccess(Object listAction, Object data) {
        onSuccess((ListAction) listAction, data);
    }

    @Override
    public void setPresenter(Object present) {
        attachPresent((BaseListPresent) present);
    }

    @Override
    protected void init(Bundle instancedState) {
        // super.init runs first so the content view exists before the frame is looked up.
        super.init(instancedState);
        View view = getContentView().findViewById(R.id.core_recycler_view_frame);
        view.setBackgroundColor(getResources().getColor(R.color.apollo_uc_c_FFFFFF));//设置背景色为白色
    }

    private void addHeaderView() {
        // Inflated without a parent. The header starts hidden and only becomes visible through
        // showExtraViews in onSuccess.
        View view = View.inflate(getActivity(), R.layout.apollo_bank_card_fragment_header, null);//使用bank_card_fragment_header作为标题头部
        adapter.setHeaderView(view);
        hideExtraViews();
    }

    @Override
    public void showLoading(boolean world) {
    }

    @Override
    protected BaseListPresent bindPresent() {
        // The presenter gets the activity wrapped in a WeakReferenceContext.
        return new BankCardListPresent(new WeakReferenceContext(getActivity()), this);
    }

    @Override
    public void onSuccess(ListAction listAction, Object data) {
        // Header and footer are made visible before the base class handles the new data.
        showExtraViews();


        super.onSuccess(listAction, data);
    }




    public void attachPresent(BaseListPresent baseChatListPresent) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new adapter is built on every resume, so the header is inflated and attached again
        // each time the fragment resumes.
        adapter = new BankCardListAdapter(getActivity(),
                model.list, R.layout.apollo_uc_listitem_bankcard);
        setAdapter(adapter);
        addHeaderView();
        adapterWithHF.setOnItemClickListener(new HeaderFooterAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(HeaderFooterAdapter3 adapter, RecyclerView.ViewHolder holder, int position) {
                // Adapter position 0 is the header, and a tap at position p opens list entry p -
                // 1. For example, position 1 opens list.get(0).
                List<UCBankCardListBean> list = (List<UCBankCardListBean>) model.list;
                //header和footer无点击效果
                if (position == 0 || position == UCBankCardListFragment.this.adapter.getContentCount() || list == null || list.isEmpty()) return;
                onBankCardClick(list.get(position - 1));
            }
        });
        // Each resume starts with the list visible and the no-data panel hidden.
        core_recycler_view_frame.setVisibility(View.VISIBLE);
        core_refresh_fragment_nodata.setVisibility(View.GONE);
    }

    @Override
    protected RecyclerViewStemDecorationBean customerYourItemMargin() {
        // The same x40 dimension is used for all four item margins. getDimension returns pixels as
        // a float, and the cast truncates it.
        return new RecyclerViewStemDecorationBean((int)getHoldingActivity().getResources().getDimension(R.dimen.x40),
                (int)getHoldingActivity().getResources().getDimension(R.dimen.x40),
                (int)getHoldingActivity().getResources().getDimension(R.dimen.x40),
                (int)getHoldingActivity().getResources().getDimension(R.dimen.x40));
    }

    @Override
    protected void noDataView() {
        hideExtraViews();
        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
        super.noDataView();
    }

    /**
     * This override and the four below return the resource ids for the empty-state image, hint
     * text, button label, button background and button text color.
     */
    @Override
    protected int noDataImageId() {
        return R.drawable.apollo_uc_no_bindbankcard;
    }

    @Override
    protected int noDataTextId() {
        return R.string.apollo_uc_string_bindbankcard_no_card_hint;
    }

    @Override
    protected int noDataTextBTStr() {
        return R.string.apollo_uc_string_bindbankcard_btn;
    }

    @Override
    protected int noDataTextBTBg() {
        return R.drawable.apollo_uc_btn_certification_bg;
    }

    @Override
    protected int noDataTextBTTextColor() {
        return R.color.apollo_uc_c_FFFFFF;
    }

    /**
     * 无数据时移除默认的首个子视图，加入银行卡头部布局并调整样式
     */
    @Override
    protected void initNoDataStyle(RelativeLayout noDateRootRelativeLayout) {
        // The list frame is hidden so only the no-data panel shows.
        core_recycler_view_frame.setVisibility(View.GONE);
        // Removes whichever child comes first in the panel, so this depends on the child order of
        // the panel's layout.
        noDateRootRelativeLayout.removeViewAt(0);
        // A separate copy of the header is inflated for the empty panel, because the list header
        // belongs to the adapter.
        View headerView = View.inflate(getActivity(), R.layout.apollo_bank_card_fragment_header, null);
        RelativeLayout.LayoutParams layoutParamsMargin = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Uses the same x40 margins as the list items, so the header sits in the same place in
        // both states.
        layoutParamsMargin.setMargins((int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x40),
                (int) getResources().getDimension(R.dimen.x40));
        layoutParamsMargin.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        noDateRootRelativeLayout.addView(headerView, layoutParamsMargin);
        noDateRootRelativeLayout.setBackgroundColor(getResources().getColor(
                R.color.apollo_uc_c_FFFFFF));

        // These views come from the core library's layout, hence the core R ids.
        noDataButton = (TextView) noDateRootRelativeLayout
                .findViewById(com.pelneto.core.R.id.core_list_nodata_bt);
        noDataText = (TextView) noDateRootRelativeLayout
                .findViewById(com.pelneto.core.R.id.core_list_nodata_text);
        ImageView noDataImageView = (ImageView) noDateRootRelativeLayout
                .findViewById(com.pelneto.core.R.id.core_list_nodata_imag);

        noDataButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // 优先判断是否为需要点击重新加载的按钮，是，点击事件为重新加载，否则即为去绑定银行按钮
                VdsAgent.onClick(this, v);
                // The tag is set only in onError for code -2, and nothing in this class clears it.
                // Once set, the button keeps reloading instead of opening the bind screen.
                if (null != v.getTag() && v.getTag().equals(reloadTag)) {
                    refreshData();
                } else {
                    startActivity(new Intent(getActivity(), UCBindBankCardActivity.class));
                }
            }
        });

        noDataButton.setPadding((int) getResources().getDimension(R.dimen.x70),
                (int) getResources().getDimension(R.dimen.x28),
                (int) getResources().getDimension(R.dimen.x70),
                (int) getResources().getDimension(R.dimen.x28));

        RelativeLayout.LayoutParams noDataTextParams = (RelativeLayout.LayoutParams) noDataText
                .getLayoutParams();
        // Top margin of 30dp converted to pixels.
        noDataTextParams.topMargin = ScreenUtils.dpToPx(getContext(), 30);
        noDataText.setPadding((int) getResources().getDimension(R.dimen.x60),
                (int) getResources().getDimension(R.dimen.x1),
                (int) getResources().getDimension(R.dimen.x60),
                (int) getResources().getDimension(R.dimen.x1));

        noDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        noDataText.setTextColor(getResources().getColor(R.color.apollo_uc_c_999999));
        noDataText.setLayoutParams(noDataTextParams);

        // No extra line spacing and a multiplier of 1.0, so the text uses the font's normal line
        // height.
        noDataText.setLineSpacing(0,(float) 1.0);
        noDataText.setGravity(Gravity.LEFT);
        noDataButton.setClickable(true);
        noDataButton.setFocusable(true);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) noDataImageView
                .getLayoutParams();
        // Square image of x280 by x280, placed 150dp below the panel's top.
        params.width = (int) getResources().getDimension(R.dimen.x280);
        params.height = (int) getResources().getDimension(R.dimen.x280);
        params.topMargin = ScreenUtils.dpToPx(getContext(), 150);
        noDataImageView.setLayoutParams(params);
    }

    @Override
    public void onError(ListAction listAction, int i, String message) {
        // The base class handles the error first. Code -2 then replaces its result with the reload
        // state.
        super.onError(listAction, i, message);
        if (i == -2) {
            hideExtraViews();
            // The list is swapped for the no-data panel, and the hint text style is reset to 16sp
            // gray.
            core_recycler_view_frame.setVisibility(View.GONE);
            core_refresh_fragment_nodata.setVisibility(View.VISIBLE);

            noDataText.setTextColor(getResources().getColor(R.color.apollo_uc_c_999999));
            noDataText.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);

            // The label, tag, color and background together turn the bind button into a reload
            // button.
            noDataButton.setText("\u91cd\u65b0\u52a0\u8f7d");
            noDataButton.setTag(reloadTag);//标记为重新加载按钮
            noDataButton.setTextColor(getResources().getColor(R.color.apollo_uc_c_59A3FF));
            noDataButton.setBackground(getResources().getDrawable(R.drawable.apollo_uc_bg_no_certification));
            noDataButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the adapter's header and footer when they exist. Both calls are skipped before
     * onResume has created the adapter.
     */
    private void hideExtraViews() {
        if (adapter != null && adapter.getHeaderView() != null) {
            adapter.getHeaderView().setVisibility(View.GONE);
        }
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.GONE);
        }
    }

    /**
     * Shows the header and footer again; this undoes hideExtraViews.
     */
    private void showExtraViews() {
        if (adapter != null && adapter.getHeaderView() != null) {
            adapter.getHeaderView().setVisibility(View.VISIBLE);
        }
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().setVisibility(View.VISIBLE);
        }
    }

}
