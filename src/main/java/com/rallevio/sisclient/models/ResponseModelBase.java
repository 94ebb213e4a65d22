package com.rallevio.sisclient.models;

/**
 * Base model class for all web service response messages.
 */
public class ResponseModelBase {
    private String message;
    private Boolean valid = false;

    //region Properties

    /**
     * Indicate if model is valid or not.
     */
    public Boolean getIsValid() {
        // Returns a boxed Boolean; it can only be null if the field is assigned null by means
        // other than the setter.
        return valid;
    }

    public void setIsValid(final boolean isValid) {
        valid = isValid;
    }

    /**
     * Human readable message.
     */
    public String getMessage() {
        return message;
    }

    public void setMessage(final String value) {
        message = value;
    }
    //endregion

}
