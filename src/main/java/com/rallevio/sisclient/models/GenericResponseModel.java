/*
 * Response wrapper that carries one typed payload next to the inherited validity flag and message.
 */
package com.rallevio.sisclient.models;

public class GenericResponseModel<T> extends ResponseModelBase {
    private T payload = null;

    //region Properties
    public T getPayload() {
        return payload;
    }

    public void setPayload(final T value) {
        payload = value;
    }
    //endregion
}
