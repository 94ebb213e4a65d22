/*
 * Shows warning-icon alert dialogs with a single OK button that only dismisses them, with the
 * title and message taken from string resource IDs or from plain strings. The validation variant
 * fixes the title to the validation label resource.
 */
package com.rallevio.sisclient.common.gui;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.rallevio.sisclient.R;

public class AlertHelpers {
    /**
     * Both ints are string resource IDs, resolved through the context before the dialog is built.
     */
    public static void showAlert(final Context context, final int resourceTitle, final int stringID)
    {
        final String title = context.getString(resourceTitle);
        final String message = context.getString(stringID);
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setNegativeButton(android.R.string.ok, null).setIcon(R.drawable.warning).show();
    }

    public static void showValidationAlert(final Context context, final int stringID) {
        showAlert(context, R.string.labelValidation, stringID);
    }

    /**
     * This overload differs only in the third parameter's type: the title comes from a resource
     * and the message is shown as given.
     */
    public static void showAlert(final Context context, final int stringID, final String errorDescription)
    {
        final String title = context.getString(stringID);
        new AlertDialog.Builder(context).setTitle(title).setMessage(errorDescription).setNegativeButton(android.R.string.ok, null).setIcon(R.drawable.warning).show();
    }

    public static void showAlert(final Context context, final String title, final String errorDescription)
    {
        new AlertDialog.Builder(context).setTitle(title).setMessage(errorDescription).setNegativeButton(android.R.string.ok, null).setIcon(R.drawable.warning).show();
    }
}
