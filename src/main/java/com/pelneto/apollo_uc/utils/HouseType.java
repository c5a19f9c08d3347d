package com.pelneto.apollo_uc.utils;

/**
 * House ownership codes of the asset profile (BZAssetBean.ishouse).
 */
public enum HouseType {
    NOHOUSE(0, "无房产"),
    HASHOUSE(1, "有房产");

    public final int code;
    public final String name;

    HouseType(int code, String name) {
        this.code = code;
        this.name = name;
    }
}
