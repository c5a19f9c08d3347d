/*
 * Declares a nested callback interface receiving an O00000Oo result and integer code.
 */
package com.amap.api.services.routepoisearch;

public class O000000o
{
    public interface O000000o_2
    {
        void O000000o(O00000Oo result, int code);
    }
}
