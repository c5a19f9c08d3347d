package com.pelneto.core.service_component.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.core.R;

/**
 * 通用对话框：标题、内容（或自定义 view）、取消与确认按钮，按钮只在设置了文字时显示
 */
public class CustomerDialogBuilder extends Dialog {
    private final TextView mTitle;
    private final TextView mMessage;
    private final FrameLayout mCustom;
    private final TextView mBtnCancel;
    private final TextView mBtnConfirm;

    private CustomerDialogBuilder(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, 0);
        mTitle = addText(root, activity, 18);
        mMessage = addText(root, activity, 15);
        mCustom = new FrameLayout(activity);
        root.addView(mCustom);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        mBtnCancel = addButton(buttons, activity, pad);
        mBtnConfirm = addButton(buttons, activity, pad);
        root.addView(buttons);
        setContentView(root, new ViewGroup.LayoutParams((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static TextView addText(LinearLayout root, Context context, int sp) {
        TextView text = new TextView(context);
        text.setTextSize(sp);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(context.getResources().getColor(R.color.core_title_h1_text_color));
        text.setVisibility(View.GONE);
        root.addView(text);
        return text;
    }

    private static TextView addButton(LinearLayout row, Context context, int pad) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setPadding(pad, pad, pad, pad);
        button.setTextSize(16);
        button.setVisibility(View.GONE);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public static CustomerDialogBuilder getInstance(Activity activity) {
        return new CustomerDialogBuilder(activity);
    }

    public CustomerDialogBuilder withTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomerDialogBuilder setTitle(String title) {
        return withTitle(title);
    }

    public CustomerDialogBuilder withMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomerDialogBuilder withBtnCancelText(String text) {
        mBtnCancel.setText(text);
        mBtnCancel.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomerDialogBuilder withBtnConfirmText(String text) {
        mBtnConfirm.setText(text);
        mBtnConfirm.setVisibility(View.VISIBLE);
        return this;
    }

    public CustomerDialogBuilder withBtnConfirmText(String text, int color) {
        mBtnConfirm.setTextColor(color);
        return withBtnConfirmText(text);
    }

    public CustomerDialogBuilder setBtnCancelClick(View.OnClickListener listener) {
        mBtnCancel.setOnClickListener(listener);
        return this;
    }

    public CustomerDialogBuilder setBtnConfirmClick(View.OnClickListener listener) {
        mBtnConfirm.setOnClickListener(listener);
        return this;
    }

    public CustomerDialogBuilder isCancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CustomerDialogBuilder isCancelableOnTouchOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public CustomerDialogBuilder setCustomView(View view, Context context) {
        mCustom.removeAllViews();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        mCustom.addView(view);
        return this;
    }

    public View getMbtnCancel() {
        return mBtnCancel;
    }

    public TextView getMbtnConfirm() {
        return mBtnConfirm;
    }

    /**
     * 关闭并去掉关闭监听，避免再次触发
     */
    public void dismissReset() {
        setOnDismissListener(null);
        if (isShowing()) {
            dismiss();
        }
    }
}
