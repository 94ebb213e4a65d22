/*
 * Response wrapper whose payload is a typed list. The list starts empty, so a fresh instance never
 * returns a null payload.
 */
package com.rallevio.sisclient.models;

public class ListResponseModel<T> extends ResponseModelBase {
    private java.util.ArrayList<T> payload = new java.util.ArrayList<>();

    //region Properties
    public java.util.ArrayList<T> getPayload() {
        return payload;
    }

    public void setPayload(final java.util.ArrayList<T> value) {
        payload = value;
    }
    //endregion
}
