/*
 * Serializable user account with a user name that is null until set, plus first and last names
 * that start empty and have only getters; isLoggedIn returns true for every instance.
 */
package com.rallevio.sisclient.models.users;

public class UserAccount implements java.io.Serializable {
    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(final String value) {
        userName = value;
    }

    private String firstName = "";

    public String getFirstName() {
        return firstName;
    }

    private String lastName = "";

    public String getLastName() {
        return lastName;
    }

    public boolean isLoggedIn() {
        return true;
    }
}
