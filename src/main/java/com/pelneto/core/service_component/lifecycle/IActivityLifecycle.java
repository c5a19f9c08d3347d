package com.pelneto.core.service_component.lifecycle;

/**
 * Description :所有组件应该实现这个接口
 */

public interface IActivityLifecycle {
    /**
     * 不可见
     */
    void activityInVisible();
    /**
     * 部分可见
     */
    void activityPartialVisible();
    /**
     * 完全可见
     */
    void activityCompleteVisible();
    //从不可见到可见
    void activityVisibleFromInvisible();
    /**
     * activity销毁
     */
    void activityOnDestroy();
}
