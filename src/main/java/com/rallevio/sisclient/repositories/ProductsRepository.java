/*
 * Product service calls: each one builds its endpoint from CommonSettings.getProductServiceUrl()
 * plus a relative path, then hands the request and its BackendCallback to BackendRepository.
 */
package com.rallevio.sisclient.repositories;

import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.common.BackendRepository;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.products.PostSisInventoryRequestModel;
import com.rallevio.sisclient.models.products.SisProduct;

public final class ProductsRepository {
    /**
     * Plain concatenation adds no separator, so the base URL must supply any slash.
     */
    private String getServiceEndpointUrl(final String relativeUrl) {
        return CommonSettings.getProductServiceUrl() + relativeUrl;
    }

    public void getAllProducts(final RequestMetadata requestMetadata, final BackendCallback backendCallback) {
        // Names SisProduct as the result class and passes true, where the account calls pass
        // false.
        BackendRepository.invokeGetWebService(requestMetadata, getServiceEndpointUrl("all-products"), SisProduct.class, true, backendCallback);
    }

    public void postSisInventory(final RequestMetadata requestMetadata, final BackendCallback backendCallback, final PostSisInventoryRequestModel request) {
        BackendRepository.invokePostWebService(requestMetadata, getServiceEndpointUrl("sis-inventory"), request, backendCallback);
    }
}
