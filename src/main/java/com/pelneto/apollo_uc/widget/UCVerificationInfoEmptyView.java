/*
 * Shows an empty-state panel for verification info made of an image, a title, a lighter title,
 * body text, a button and a text below the button, all inflated from one layout. Every constructor
 * inflates that layout into this frame and binds the six child views, so each setter and getter
 * relies on that having run. Each content setter makes its child visible as it fills it. The click
 * setters store a listener that the child's click handler reads at click time.
 */
package com.pelneto.apollo_uc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelneto.apollo_uc.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UCVerificationInfoEmptyView extends FrameLayout {

    /**
     * Assigned by ButterKnife.bind in initViews from ids in the inflated layout. They are
     * package-private so the binding class in this package can assign them, and they become null
     * again when that binding is unbound.
     */
    @BindView(R.id.apollo_uc_id_verification_empty_iv) ImageView mEmptyIv;
    @BindView(R.id.apollo_uc_id_verification_empty_title_tv) TextView mEmptyTitleTv;
    @BindView(R.id.apollo_uc_id_verification_empty_lighter_title_tv) TextView mEmptyLighterTitleTv;
    @BindView(R.id.apollo_uc_id_verification_empty_tv) TextView mEmptyTv;
    @BindView(R.id.apollo_uc_id_verification_empty_btn) TextView mEmptyBtn;
    @BindView(R.id.apollo_uc_id_verification_empty_below_btn_tv) TextView mEmptyBelowBtn;

    /**
     * Read only inside the click handlers, so replacing it through its setter takes effect on the
     * next click. A null value means a click only reaches VdsAgent.
     */
    UCVerificationInfoEmptyView.OnEmptyClickListener emptyBtnClickListener;
    UCVerificationInfoEmptyView.OnEmptyClickListener emptyBelowBtnClickListener;

    public UCVerificationInfoEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public UCVerificationInfoEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initViews runs once however the view is created.
     */
    public UCVerificationInfoEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // attachToRoot true adds the layout's children under this FrameLayout and returns this
        // view as the root, which is the hierarchy ButterKnife then searches.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.apollo_uc_verificationinfo_empty_view, this, true);
        ButterKnife.bind(this, view);
    }

    /**
     * Resource-id setters show their child for any id without checking it.
     */
    public void setEmptyImage(int resId) {
        mEmptyIv.setVisibility(View.VISIBLE);
        mEmptyIv.setImageResource(resId);
    }

    public void setEmptyImage(Drawable drawable){
        if (drawable != null) {
            mEmptyIv.setVisibility(View.VISIBLE);
            mEmptyIv.setImageDrawable(drawable);
        }
    }

    public void setEmptyTitleText(int resId) {
        mEmptyTitleTv.setVisibility(View.VISIBLE);
        // resId must name a string resource, or getString throws Resources.NotFoundException.
        mEmptyTitleTv.setText(getResources().getString(resId));
    }

    /**
     * Null or empty text is ignored entirely, so the title keeps its current text and visibility
     * rather than being cleared or hidden. The other String setters and the null-drawable case
     * behave the same way.
     */
    public void setEmptyTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyTitleTv.setVisibility(View.VISIBLE);
            mEmptyTitleTv.setText(text);
        }
    }

    public void setEmptyLighterTitleText(int resId) {
        mEmptyLighterTitleTv.setVisibility(View.VISIBLE);
        mEmptyLighterTitleTv.setText(getResources().getString(resId));
    }

    public void setEmptyLighterTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyLighterTitleTv.setVisibility(View.VISIBLE);
            mEmptyLighterTitleTv.setText(text);
        }
    }

    public void setEmptyLighterTitleTextSize(int size) {
        mEmptyLighterTitleTv.setVisibility(View.VISIBLE);
        // size is read as scaled pixels, so 14 here matches textSize 14sp in XML. The lighter
        // title is made visible even if it has no text yet.
        mEmptyLighterTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setEmptyText(int resId) {
        mEmptyTv.setVisibility(View.VISIBLE);
        mEmptyTv.setText(getResources().getString(resId));
    }

    public void setEmptyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mEmptyTv.setText(text);
        }
    }

    public void setEmptyBtn(int resId) {
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setText(getResources().getString(resId));
    }

    public void setEmptyBtn(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyBtn.setVisibility(View.VISIBLE);
            mEmptyBtn.setText(text);
        }
    }

    public void setEmptyBtnTextColor(int color){
        // color is a color resource id, not an ARGB value, because it goes through getColor; a
        // literal such as 0xFF000000 fails the resource lookup. Unlike the other button setters,
        // this one leaves visibility unchanged.
        mEmptyBtn.setTextColor(getResources().getColor(color));
    }

    public void setEmptyBtnBackground(int res){
        mEmptyBtn.setVisibility(View.VISIBLE);
        mEmptyBtn.setBackgroundResource(res);
    }

    public void setEmptyBelowBtn(int resId) {
        mEmptyBelowBtn.setVisibility(View.VISIBLE);
        mEmptyBelowBtn.setText(getResources().getString(resId));
    }

    public void setEmptyBelowBtn(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyBelowBtn.setVisibility(View.VISIBLE);
            mEmptyBelowBtn.setText(text);
        }
    }

    public void setOnEmptyBtnClickListener(OnEmptyClickListener listener) {
        emptyBtnClickListener = listener;
        // A new handler is installed on every call. It reads emptyBtnClickListener when clicked
        // instead of capturing listener, so passing null later silences clicks.
        mEmptyBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                // Reports the click to VdsAgent before the listener runs, whether or not a
                // listener is set.
                VdsAgent.onClick(this, view);
                if (emptyBtnClickListener != null)
                    emptyBtnClickListener.onEmptyClick(view);
            }
        });
    }

    /**
     * Works like setOnEmptyBtnClickListener, but on the text below the button and with its own
     * listener field.
     */
    public void setOnEmptyBelowBtnClickListener(OnEmptyClickListener listener) {
        emptyBelowBtnClickListener = listener;
        mEmptyBelowBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (emptyBelowBtnClickListener != null)
                    emptyBelowBtnClickListener.onEmptyClick(view);
            }
        });
    }

    /**
     * These getters hand out the bound children for changes the setters don't cover. They return
     * null after the binding has been unbound.
     */
    public ImageView getEmptyIv() {
        return mEmptyIv;
    }

    public TextView getEmptyTitleTv() {
        return mEmptyTitleTv;
    }

    public TextView getEmptyLighterTitleTv() {
        return mEmptyLighterTitleTv;
    }

    public TextView getEmptyTv() {
        return mEmptyTv;
    }

    public TextView getEmptyBtn() {
        return mEmptyBtn;
    }

    public TextView getEmptyBelowBtn() {
        return mEmptyBelowBtn;
    }

    /**
     * Passed to both click setters; view is the child that was clicked.
     */
    public interface OnEmptyClickListener{
        void onEmptyClick(View view);
    }
}
