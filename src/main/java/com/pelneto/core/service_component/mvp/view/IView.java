package com.pelneto.core.service_component.mvp.view;

/**
 * 即MVP的 view,与 view 层的交互协议
 * <p>
 * setPresenter方法就是专门为V层提供委托对象获取能力的
 */
public interface IView<T> {
    void setPresenter(T presenter);
}
