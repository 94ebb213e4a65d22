/*
 * Inventory upload body: a store name that defaults to empty, and a product list that grows
 * through addProductQuantity or through the live list that getProducts returns.
 */
package com.rallevio.sisclient.models.products;

public class PostSisInventoryRequestModel {
    private String storeName = "";
    public String getStoreName() {
        return storeName;
    }
    public void setStoreName(final String name) {
        storeName = name;
    }

    private final java.util.ArrayList<SisProduct> products = new java.util.ArrayList<>();
    public java.util.ArrayList<SisProduct> getProducts() {
        return products;
    }

    public void addProductQuantity(final SisProduct productQuantity) {
        products.add(productQuantity);
    }
}
