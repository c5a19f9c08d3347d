package com.pelneto.core.service_component.net.retrofit;

/**
 * 启动接口返回的版本信息，带客服电话
 */
public class VersionResult {
    private String telephone;

    public String getTelephone() {
        return telephone;
    }
}
