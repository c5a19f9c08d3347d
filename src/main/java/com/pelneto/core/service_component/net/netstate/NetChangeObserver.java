package com.pelneto.core.service_component.net.netstate;

import com.pelneto.core.service_component.net.retrofit.NetWorkUtil;

/**
 * 网络状态观察者/监听者
 */
public class NetChangeObserver {
    /**
     * 网络连接状态
     */
    public void onConnect(NetWorkUtil.netType type) {
    }

    /**
     * 当前没有网络连接
     */
    public void onDisConnect() {
    }
}
