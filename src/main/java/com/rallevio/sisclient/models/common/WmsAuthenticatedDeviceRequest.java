/*
 * Holds a WMS user name and a device id for a request; both are plain mutable strings that start
 * as null.
 */
package com.rallevio.sisclient.models.common;

public class WmsAuthenticatedDeviceRequest {
    private String wmsUserName;

    public String getWmsUserName() {
        return wmsUserName;
    }

    public void setWmsUserName(final String value) {
        wmsUserName = value;
    }

    private String wmsDeviceId;

    public String getWmsDeviceId() {
        return wmsDeviceId;
    }

    public void setWmsDeviceId(final String value) {
        wmsDeviceId = value;
    }
}
