package com.rallevio.sisclient.callbacks;

import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;

/**
 * Receives the answer of a backend call, on the thread that made the call.
 */
public interface BackendCallback {
    void onBackendSuccess(RequestMetadata requestMetadata, ResponseModelBase response);

    /**
     * Also called on the worker thread; it gets an IOException that names the method and URL.
     */
    void onBackendFailure(Exception exception);
}
