package com.rallevio.sisclient.common;

/**
 * Backend addresses; every service URL is derived from the web API root that the settings screen
 * edits, and ends with a separator so the repositories can append their endpoint names.
 */
public final class CommonSettings {
    /**
     * Must not be set to null, because every URL getter calls endsWith on it.
     */
    private static String webApiRoot = "";

    public static String getWebApiRoot() {
        return webApiRoot;
    }

    public static void setWebApiRoot(final String value) {
        webApiRoot = value;
    }

    public static String getAccountServiceUrl() {
        return getServiceUrl("account/");
    }

    public static String getProductServiceUrl() {
        return getServiceUrl("products/");
    }

    private static String getServiceUrl(final String service) {
        return webApiRoot.endsWith("/") ? webApiRoot + service : webApiRoot + "/" + service;
    }
}
