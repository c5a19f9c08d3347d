/*
 * Holds one shared Gson instance, created once when the class loads; the private constructor
 * blocks instantiation.
 */
package com.pelneto.apollo.libapollo_bz.services;

import com.google.gson.Gson;

public class UtilService {
    private static Gson sGson = new Gson();

    private UtilService() {
    }

    public static Gson gson() {
        return sGson;
    }
}
