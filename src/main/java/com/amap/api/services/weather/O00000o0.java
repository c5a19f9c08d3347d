/*
 * Declares a nested callback interface overloaded for two result classes, each with a code.
 */
package com.amap.api.services.weather;

public class O00000o0
{
    public interface O000000o
    {
        void O000000o(com.amap.api.services.weather.O000000o result, int code);

        void O000000o(O00000Oo result, int code);
    }
}
