/*
 * Placeholder view for empty content, made of an image, two title lines, a body text and two
 * clickable text buttons. Construction inflates the layout into this FrameLayout and binds the six
 * child views, so every setter and getter works right after creation. Resource-id setters always
 * replace the content. The String and Drawable setters ignore empty or null input and keep what
 * was there. Button clicks go through wrappers that forward to the stored OnEmptyClickListener.
 */
package com.pelneto.apollo_uc.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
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

/**
 * Description: 缺省页
 */
public class UCEmptyView extends FrameLayout {
    @BindView(R.id.apollo_uc_id_empty_iv)
    ImageView mEmptyIv;
    @BindView(R.id.apollo_uc_id_empty_title_tv)
    TextView mEmptyTitleTv;
    @BindView(R.id.apollo_uc_id_empty_lighter_title_tv)
    TextView mEmptyLighterTitleTv;
    @BindView(R.id.apollo_uc_id_empty_tv)
    TextView mEmptyTv;
    @BindView(R.id.apollo_uc_id_empty_btn)
    TextView mEmptyBtn;
    @BindView(R.id.apollo_uc_id_empty_below_btn_tv)
    TextView mEmptyBelowBtn;

    OnEmptyClickListener emptyBtnClickListener;
    OnEmptyClickListener emptyBelowBtnClickListener;


    public UCEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public UCEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UCEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        // Attaching to this view makes the inflated layout its children, so the returned root is
        // this view itself, and binding against it finds the annotated children.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.apollo_uc_emptyview, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void setEmptyImage(int res) {
        mEmptyIv.setImageResource(res);
    }

    public void setEmptyImage(Drawable drawable) {
        // Null is ignored, so this overload cannot clear the image.
        if (drawable != null) {
            mEmptyIv.setImageDrawable(drawable);
        }
    }

    public void setEmptyTitleText(int title) {
        // An id that is not a string resource makes getString throw.
        mEmptyTitleTv.setText(getResources().getString(title));
    }

    public void setEmptyTitleText(String title) {
        // Null or empty titles are ignored; to clear the text, use the view returned by
        // getEmptyTitleTv.
        if (!TextUtils.isEmpty(title)) {
            mEmptyTitleTv.setText(title);
        }
    }

    public void setEmptyLighterTitleText(int title) {
        mEmptyLighterTitleTv.setText(getResources().getString(title));
    }

    public void setEmptyLighterTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mEmptyLighterTitleTv.setText(title);
        }
    }

    public void setEmptyText(int text) {
        mEmptyTv.setText(getResources().getString(text));
    }

    public void setEmptyText(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyTv.setText(text);
        }
    }

    public void setEmptyBtn(int text) {
        mEmptyBtn.setText(getResources().getString(text));
    }

    public void setEmptyBtn(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyBtn.setText(text);
        }
    }

    public void setEmptyBelowBtn(int text) {
        mEmptyBelowBtn.setText(getResources().getString(text));
    }

    public void setEmptyBelowBtn(String text) {
        if (!TextUtils.isEmpty(text)) {
            mEmptyBelowBtn.setText(text);
        }
    }

    public void setOnEmptyBtnClickListener(OnEmptyClickListener listener) {
        this.emptyBtnClickListener = listener;
        // Each call installs a fresh wrapper in place of the last one. The wrapper reads the field
        // at click time, so passing null makes later taps do nothing while the button stays
        // clickable.
        mEmptyBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The analytics agent is told of the click before it is forwarded.
                VdsAgent.onClick(this, v);
                if (emptyBtnClickListener != null) {
                    emptyBtnClickListener.onClick2(v);
                }
            }
        });
    }

    public void setOnEmptyBelowBtnClickListener(OnEmptyClickListener listener) {
        this.emptyBelowBtnClickListener = listener;
        mEmptyBelowBtn.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (emptyBelowBtnClickListener != null) {
                    emptyBelowBtnClickListener.onClick2(v);
                }
            }
        });
    }


    /**
     * One callback type serves both buttons; the argument is the tapped button view.
     */
    public interface OnEmptyClickListener {
        void onClick2(View view);
    }

    /**
     * The getters expose the bound views for changes the setters do not cover, such as visibility
     * or styling.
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
}
