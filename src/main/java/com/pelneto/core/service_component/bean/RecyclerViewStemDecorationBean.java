package com.pelneto.core.service_component.bean;

/**
 * 列表项间距（像素）
 */
public class RecyclerViewStemDecorationBean {
    public int top;
    public int bottom;
    public int left;
    public int right;

    public RecyclerViewStemDecorationBean(int top, int bottom, int left, int right) {
        this.top = top;
        this.bottom = bottom;
        this.left = left;
        this.right = right;
    }
}
