/*
 * Edits the backend root URL. The field is loaded from CommonSettings when the screen opens. Save
 * writes the text back and closes the screen, while Close discards any edit.
 */
package com.rallevio.sisclient.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.common.gui.DisplayHelpers;

public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText txtBackendRootUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_settings);
        DisplayHelpers.setProperScreenOrientation(this);

        findViewById(R.id.buttonClose).setOnClickListener(this);
        findViewById(R.id.buttonSave).setOnClickListener(this);

        txtBackendRootUrl = findViewById(R.id.txtBackendRootUrl);
        // The field shows the currently stored root, so saving without edits keeps the same value.
        txtBackendRootUrl.setText(CommonSettings.getWebApiRoot());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonClose) {
            finish();
        }
        if (v.getId() == R.id.buttonSave) {
            // The URL is stored exactly as typed, with no trimming or format check in this screen.
            CommonSettings.setWebApiRoot(txtBackendRootUrl.getText().toString());
            finish();
        }
    }
}
