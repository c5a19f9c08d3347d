// Stand-in for the map SDK (not served): the base of an HTTP request (URL, params, headers, body, a tag).
package com.amap.api.col;

import java.util.Map;

public abstract class BaseRequest {
    private Object tag;

    public abstract Map<String, String> getParams();

    public abstract Map<String, String> getHeaders();

    public abstract String getUrl();

    public abstract byte[] getBody();

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
