package com.pelneto.core.service_component.utils;

import java.util.Map;

public class CollectionsUtils {

    public static void clear(Map<?, ?> map) {
        if (map != null) {
            map.clear();
        }
    }
}
