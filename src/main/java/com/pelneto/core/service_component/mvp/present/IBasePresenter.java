/*
 * Presenter lifecycle contract with initialize, pause, resume and destroy hooks.
 */
package com.pelneto.core.service_component.mvp.present;

public interface IBasePresenter {

    void pause();
    void resume();
    void initialize();
    void destroy();
}
