/*
 * Offers a lazily created singleton whose openCityChange touches HomeModel's instance and then
 * asks the router to open the city-change screen by its name and path.
 */
package com.pelneto.apollo_home;

import apollo.uc.ui.HomeModel;

import com.pelneto.router.Router;

/**
 * 首页模块的路由方法
 */

public class HomeNavigator {

    private HomeNavigator() {

    }

    public static volatile HomeNavigator instance;

    public static synchronized HomeNavigator getInstance() {
        if (null == instance) {
            instance = new HomeNavigator();
        }
        return instance;
    }

    //城市更改
    public void openCityChange() {
        HomeModel.getInstance();
        Router.getInstance().open("HomeChangeCityActivity", "/home.city");
    }

}
