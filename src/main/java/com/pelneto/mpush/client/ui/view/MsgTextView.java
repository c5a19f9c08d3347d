/*
 * A TextView that drops the click when a long press has fired in the same gesture.
 * setOnLongClickListener wraps the listener so the press sets longPressed. dispatchTouchEvent
 * clears the flag on ACTION_DOWN and consumes ACTION_UP while it is set. Every action is sent
 * straight to onTouchEvent rather than through the superclass dispatch.
 */
package com.pelneto.mpush.client.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class MsgTextView extends AppCompatTextView {
    /**
     * Set by the wrapped long-click listener and reset at the start of each gesture.
     */
    private boolean longPressed = false;

    public MsgTextView(Context context) {
        super(context);
    }

    public MsgTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MsgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnLongClickListener(final OnLongClickListener listener) {
        if (listener == null) {
            // A null listener is passed through unwrapped, which removes the long-click handler.
            super.setOnLongClickListener(null);
            return;
        }
        super.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                longPressed = true;
                // 优先处理长按事件
                return listener.onLongClick(view);
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                longPressed = false;
                return super.onTouchEvent(event);

            case MotionEvent.ACTION_UP: {
                if (longPressed) { // 如果触发过长按, 就不执行点击事件了
                    // Returning without calling onTouchEvent skips the step where TextView fires
                    // the click on release.
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            }
            default:
                // MOVE, CANCEL and other actions go through ordinary touch handling.
                return super.onTouchEvent(event);
        }
    }
}
