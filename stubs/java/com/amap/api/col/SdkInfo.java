// Stand-in for the map SDK (not served): describes an SDK part (product, version, full version, auth parameter, key).
package com.amap.api.col;

public class SdkInfo {
    public final String product, version, fullVersion;
    private String authParam, key;

    private SdkInfo(Builder b) {
        product = b.product;
        version = b.version;
        fullVersion = b.fullVersion;
        authParam = b.authParam;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public String getAuthParam() {
        return authParam;
    }

    public static class Builder {
        private final String product, version, fullVersion;
        private String authParam;

        public Builder(String product, String version, String fullVersion) {
            this.product = product;
            this.version = version;
            this.fullVersion = fullVersion;
        }

        public Builder setAuthParam(String authParam) {
            this.authParam = authParam;
            return this;
        }

        public SdkInfo build() {
            return new SdkInfo(this);
        }
    }
}
