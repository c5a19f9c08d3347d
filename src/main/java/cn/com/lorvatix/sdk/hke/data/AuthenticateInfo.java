/*
 * Mutable holder for the result of an authentication step: the certificate list, a PIN state count
 * and a server-issued random string. It can be filled either through the three-argument
 * constructor or through the no-argument constructor and the setters.
 */
package cn.com.lorvatix.sdk.hke.data;

import java.util.List;

/**
 * 认证信息
 */
public class AuthenticateInfo {

    /**
     * 证书列表
     */
    private List<CFCACertificate> certificates;

    /**
     * pin码状态数
     */
    private int pinState;

    /**
     * pin码服务器随机数
     */
    private String pinServerRandom;

    /**
     * Leaves the list and the random string null and the state at 0 until the setters run.
     */
    public AuthenticateInfo() {
    }

    public AuthenticateInfo(List<CFCACertificate> certificates, int pinState, String pinServerRandom) {
        this.certificates = certificates;
        this.pinState = pinState;
        this.pinServerRandom = pinServerRandom;
    }

    /**
     * 获取证书列表
     */
    public List<CFCACertificate> getCertificates() {
        return certificates;
    }

    /**
     * 获取服务器下发的随机数
     */
    public String getPinServerRandom() {
        return pinServerRandom;
    }

    /**
     * 获取服务器pin码状态数
     */
    public int getPinState() {
        return pinState;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public void setCertificates(List<CFCACertificate> certificates) {
        this.certificates = certificates;
    }

    public void setPinServerRandom(String pinServerRandom) {
        this.pinServerRandom = pinServerRandom;
    }

    public void setPinState(int pinState) {
        this.pinState = pinState;
    }
}
