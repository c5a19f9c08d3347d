/*
 * Event data: whether the header should be shown, and its title.
 */
package com.pelneto.core.service_component.bean;

/**
 * 需要打开或关闭header的界面
 */
public class EventbusOpeTitleBean {
    public boolean isShowHeader;
    public String title;
}
