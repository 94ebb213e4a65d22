/*
 * Details of a published app version: a version code that defaults to 1, a critical flag that
 * defaults to false, and an empty download URL and description; only getters are declared.
 */
package com.rallevio.sisclient.models.users;

public class VersionInfo {
    private int versionCode = 1;
    public int getVersionCode() {
        return versionCode;
    }

    private boolean isCritical = false;
    public boolean isCritical() {
        return isCritical;
    }

    private String downloadUrl = "";
    public String getDownloadUrl() {
        return downloadUrl;
    }

    private String versionDescription = "";
    public String getVersionDescription() {
        return versionDescription;
    }
}
