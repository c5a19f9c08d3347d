package com.pelneto.core.service_component.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换行；
 * relayoutToCompress 后每个子 View 放进第一个还放得下的行，行数更少
 */
public class FlowLayout extends ViewGroup {
    private boolean compress;
    private final List<List<View>> rows = new ArrayList<>();

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void relayoutToCompress() {
        compress = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rows.clear();
        List<Integer> used = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int row = -1;
            for (int r = compress ? 0 : Math.max(rows.size() - 1, 0); r < rows.size(); r++) {
                if (used.get(r) + w <= maxWidth) {
                    row = r;
                    break;
                }
            }
            if (row < 0) {
                rows.add(new ArrayList<View>());
                used.add(0);
                row = rows.size() - 1;
            }
            rows.get(row).add(child);
            used.set(row, used.get(row) + w);
        }
        int height = getPaddingTop() + getPaddingBottom();
        for (List<View> row : rows) {
            height += rowHeight(row);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    private int rowHeight(List<View> row) {
        int h = 0;
        for (View v : row) {
            h = Math.max(h, v.getMeasuredHeight());
        }
        return h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        for (List<View> row : rows) {
            int left = getPaddingLeft();
            for (View v : row) {
                v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
                left += v.getMeasuredWidth();
            }
            top += rowHeight(row);
        }
    }
}
