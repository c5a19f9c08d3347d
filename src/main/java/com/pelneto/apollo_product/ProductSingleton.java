/*
 * Lazily creates one shared ProductSingleton; getInstance is synchronized, so concurrent first
 * calls still yield a single instance.
 */
package com.pelneto.apollo_product;

public class ProductSingleton {
    public static volatile ProductSingleton instance;

    private ProductSingleton() {
    }

    public static synchronized ProductSingleton getInstance() {
        if (null == instance) {
            instance = new ProductSingleton();
        }
        return instance;
    }

    public void release() {
        //do nothing
    }
}
