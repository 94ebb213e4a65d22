/*
 * Tells a listener the item number and barcode of a newly added product.
 */
package com.rallevio.sisclient.callbacks;

public interface AddProductCallback {
    void onProductAdded(String itemNo, String barCode);
}
