/*
 * Login request body holding a user name, a password and a device id, all mutable strings that
 * start null; UserAccountRepository.getUserData posts it to the validate-user-data endpoint.
 */
package com.rallevio.sisclient.models.users;

public class ValidateUserAccountRequestModel {
    private String username;
    public String getUsername() {
        return username;
    }
    public void setUsername(final String value) {
        username = value;
    }

    private String pwd;
    public String getPwd() {
        return pwd;
    }
    public void setPwd(final String password) {
        pwd = password;
    }

    private String idDevice;
    public String getIdDevice() {
        return idDevice;
    }
    public void setIdDevice(final String id) {
        idDevice = id;
    }
}
