/*
 * Shows a new version's download URL in a title-less dialog and lets the user copy it or close the
 * dialog. The constructor stores the host activity and the VersionInfo model, onCreate fills the
 * label from the model's download URL, and onClick handles both buttons.
 */
package com.rallevio.sisclient.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.controls.ExtendedTextView;
import com.rallevio.sisclient.models.users.VersionInfo;

public class UpdateDialog extends Dialog implements View.OnClickListener {
    private final VersionInfo model;
    private final Activity parentActivity;

    public UpdateDialog(Activity activity, VersionInfo model) {
        super(activity);
        // Kept because the clipboard service and the toast both use this activity.
        parentActivity = activity;
        this.model = model;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must come before setContentView, because Android refuses window features once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_download_app);

        findViewById(R.id.buttonCopy).setOnClickListener(this);
        findViewById(R.id.buttonClose).setOnClickListener(this);

        ExtendedTextView labelDownload = findViewById(R.id.labelDownload);
        labelDownload.setText(this.model.getDownloadUrl());
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.buttonCopy) {
            ClipboardManager clipboard = (ClipboardManager) parentActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("New version URL", this.model.getDownloadUrl());
            // The dialog stays open after copying; only the other button closes it.
            clipboard.setPrimaryClip(clip);

            Toast.makeText(parentActivity, R.string.messageUrlCopied, Toast.LENGTH_SHORT).show();
        } else {
            dismiss();
        }
    }
}
