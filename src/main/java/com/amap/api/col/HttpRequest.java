/*
 * Request value holder: each of the four fields is set through its setter and returned unchanged
 * by the matching BaseRequest getter override, with params, headers and body null and url empty
 * until set.
 */
package com.amap.api.col;

import java.util.Map;

public class HttpRequest extends BaseRequest {
    Map<String, String> params = null;
    Map<String, String> headers = null;
    String url = "";
    byte[] body = null;

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public byte[] getBody() {
        return body;
    }

    public void setBody(byte[] body) {
        this.body = body;
    }
}
