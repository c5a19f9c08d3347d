package com.pelneto.core.service_component.net.retrofit;

/**
 * 网络配置：超时（毫秒）与 base url
 */
public class RetrofitConfig {
    private final int connectionTimeout;
    private final int readTimeout;
    private final int writeTimeout;
    private final String baseUrl;

    private RetrofitConfig(Builder builder) {
        connectionTimeout = builder.connectionTimeout;
        readTimeout = builder.readTimeout;
        writeTimeout = builder.writeTimeout;
        baseUrl = builder.baseUrl;
    }

    public int getConnectionTimeout() {
        return connectionTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public static class Builder {
        private int connectionTimeout = 10 * 1000;
        private int readTimeout = 10 * 1000;
        private int writeTimeout = 10 * 1000;
        private String baseUrl;

        public Builder setConnetionTimeout(int timeout) {
            connectionTimeout = timeout;
            return this;
        }

        public Builder setReadTimeout(int timeout) {
            readTimeout = timeout;
            return this;
        }

        public Builder setWriteTimeout(int timeout) {
            writeTimeout = timeout;
            return this;
        }

        public Builder setBaseUrl(String url) {
            baseUrl = url;
            return this;
        }

        public RetrofitConfig build() {
            return new RetrofitConfig(this);
        }
    }
}
