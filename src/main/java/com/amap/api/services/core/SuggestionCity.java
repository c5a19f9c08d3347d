/*
 * Plain record of a city name, city code, ad code and a count, filled only through the
 * four-argument constructor; it has no getters.
 */
package com.amap.api.services.core;

public class SuggestionCity {
    private String cityName;
    private String cityCode;
    private String adCode;
    private int suggestionNum;

    /**
     * Leaves every string null and the count at zero.
     */
    protected SuggestionCity() {
    }

    public SuggestionCity(String str, String str2, String str3, int i) {
        this.cityName = str;
        this.cityCode = str2;
        this.adCode = str3;
        this.suggestionNum = i;
    }
}
