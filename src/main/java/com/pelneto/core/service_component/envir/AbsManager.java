/*
 * Keeps named values of type T in a concurrent map and marks one key as the current selection.
 * Selecting a key and storing a value are independent steps: getCurrentKey looks the selected key
 * up at call time, so it returns null until a value exists for that key.
 */
package com.pelneto.core.service_component.envir;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AbsManager<T> {
    protected Context mCtx;
    /**
     * 存储当前所有的对象
     */
    private Map<String, T> map = new ConcurrentHashMap<>();
    /**
     * 存储当前的使用的Key
     */
    private String currentKey;

    public synchronized void init(Context context) {
        mCtx = context;
    }

    public void add(String name, T info) {
        map.put(name, info);
    }

    public void remove(String name) {
        map.remove(name);
    }

    public void use(String key) {
        currentKey = key;
    }

    /**
     * Selects before storing, but because the lookup happens at read time, the result after this
     * call is the same as storing first.
     */
    public T addAndUse(String key, T value) {
        use(key);
        add(key, value);
        return value;
    }

    /**
     * Returns the value, not the key. Before any use() call currentKey is null, and
     * ConcurrentHashMap.get(null) throws NullPointerException, which the catch turns into a null
     * result.
     */
    public T getCurrentKey() {
        T info = null;
        try {
            info =  map.get(currentKey);
        } catch (Exception e) {
        }
        return info;
    }
}
