// Stand-in for the map SDK (not served): holds the API key the navigation engine was given.
package com.amap.api.maps;

public class ApiKeyHolder {
    private static String apiKey;

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
