/*
 * Keeps one lazily created model manager bound to ProductApi and hands it out through a
 * synchronized getter; the constructor passes ProductApi.class on to BaseMModel, which decides how
 * it is used.
 */
package com.pelneto.apollo_product.model;

import apollo.uc.ui.ProductApi;

import com.pelneto.middleware.basic.BaseMModel;

public class ProductModelManager extends BaseMModel<ProductApi> {

    public volatile static ProductModelManager sInstance;

    protected ProductModelManager(Class<ProductApi> tClass) {
        super(tClass);
    }

    public synchronized static ProductModelManager getsInstance() {
        if (sInstance == null) {
            sInstance = new ProductModelManager(ProductApi.class);
        }
        return sInstance;
    }

}
