/*
 * Reads EditText content as a non-null string, treating a null Editable as empty, and parses
 * trimmed input as a base-10 integer through LocalizationHelpers with a default supplied by the
 * caller.
 */
package com.rallevio.sisclient.common.gui;

import android.text.Editable;
import android.widget.EditText;

import com.rallevio.sisclient.common.LocalizationHelpers;

public final class FieldHelpers {
    public static String getText(EditText editTextField)
    {
        final Editable value = editTextField.getText();
        if (value == null) {
            return "";
        }
        return value.toString();
    }

    public static String getTrimmedText(EditText editTextField)
    {
        return getText(editTextField).trim();
    }

    /**
     * The text is not trimmed, so a field holding only spaces counts as not empty.
     */
    public static boolean isEmpty(EditText editTextField) {
        return getText(editTextField).isEmpty();
    }

    /**
     * Trimming first lets " 42 " parse as 42 rather than falling back to the default.
     */
    public static int parseInt(final EditText inputField, final int defaultNumber) {
        String inputValue = getTrimmedText(inputField);
        return LocalizationHelpers.parseInt(inputValue, defaultNumber);
    }
}
