/*
 * Dialog that shows a vertical list of text rows, built one at a time by addItem. The constructor
 * inflates the container layout and centers the window at 80 percent of the display width. It also
 * makes the dialog cancelable by a back press or an outside touch. Each row's click goes to its
 * own listener, and the dialog does not dismiss itself on a row click, so a listener that should
 * close it must call dismiss.
 */
package com.pelneto.apollo_uc.widget;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelneto.apollo_uc.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Centered dialog listing text items, each with its own click callback.
 */
public class OptionPopDialog extends Dialog {

    /**
     * Receives the clicked row view, which is the root of the inflated row layout.
     */
    public interface OnItemClickListener2{
        void onItemClick(View view);
    }

    private LinearLayout contentLayout;
    private Context context;

    public OptionPopDialog(@NonNull Context context) {
        this(context, R.style.uc_item_pop_translucent);//dialog默认样式
    }

    public OptionPopDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        initView();
    }

    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.apollo_uc_item_pop, null);
        setContentView(rootView);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.mContentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        Display d = window.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // For example, a 1080-pixel-wide display gives an 864-pixel dialog; the cast drops any
        // fraction.
        p.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(p);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    public void addItem(String txt, final OnItemClickListener2 listener) {
        View item = createItemView(txt);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // A null listener is allowed; the row is still shown but does nothing when tapped.
                if (listener != null)
                    listener.onItemClick(v);
            }
        });
        // Rows are appended in call order, below any rows added before.
        contentLayout.addView(item);
    }

    private View createItemView(String text) {
        View item = LayoutInflater.from(context).inflate(R.layout.apollo_uc_item_pop_text, null);
        TextView itemTxt = item.findViewById(R.id.uc_item_pop_text);
        itemTxt.setText(text);
        return item;
    }
}
