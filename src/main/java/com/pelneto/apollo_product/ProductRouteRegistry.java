package com.pelneto.apollo_product;

/**
 * Route registry of the product module: its list has no screens of its own, each product opens the
 * web route, so it registers nothing.
 */
public class ProductRouteRegistry {
    private static final ProductRouteRegistry instance = new ProductRouteRegistry();

    public static ProductRouteRegistry getInstance() {
        return instance;
    }

    public void registerRoutes() {
    }
}
