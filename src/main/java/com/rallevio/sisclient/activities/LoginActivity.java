/*
 * Lets a user sign in against the backend, with a way into the backend settings screen and a way
 * to close the app. Login checks that a user name was typed, then sends the name, password and
 * device name through UserAccountRepository with this activity as the callback. The answer comes
 * back in onBackendSuccess or onBackendFailure, and any resulting UI work is posted to the UI
 * thread. A valid answer that carries a user payload is stored, and MainActivity replaces this
 * screen.
 */
package com.rallevio.sisclient.activities;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.rallevio.sisclient.R;
import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.common.DataHelpers;
import com.rallevio.sisclient.common.LocalizationHelpers;
import com.rallevio.sisclient.common.gui.AlertHelpers;
import com.rallevio.sisclient.common.gui.DisplayHelpers;
import com.rallevio.sisclient.common.storage.StorageManager;
import com.rallevio.sisclient.controls.ExtendedTextView;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.ResponseModelBase;
import com.rallevio.sisclient.models.users.UserAccount;
import com.rallevio.sisclient.models.users.ValidateUserAccountRequestModel;
import com.rallevio.sisclient.repositories.UserAccountRepository;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, BackendCallback {
    private ExtendedTextView labelAppVersion;
    private EditText txtUsername;
    private EditText txtPassword;

    /**
     * Attached to the validation request and checked again in onBackendSuccess, so that only the
     * answer to this request is acted on.
     */
    private static final int TAG_USER_DATA = 670;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        DisplayHelpers.setProperScreenOrientation(this);

        findViewById(R.id.buttonLogin).setOnClickListener(this);
        findViewById(R.id.buttonSettings).setOnClickListener(this);
        findViewById(R.id.buttonClose).setOnClickListener(this);

        labelAppVersion = findViewById(R.id.labelAppVersion);
        updateVersionInfo();

        txtUsername = findViewById(R.id.txtUsername);
        txtPassword = findViewById(R.id.txtPassword);
        // Puts the cursor in the user name field, so the user can type as soon as the screen
        // opens.
        txtUsername.requestFocus();
    }

    /**
     * Reads versionName from the package manager and shows it with a "v_" prefix, so version 1.4
     * shows as "v_1.4". If the lookup throws, the label is hidden instead.
     */
    private void updateVersionInfo(){
        try {
            String packageName = this.getPackageName();
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, 0);
            labelAppVersion.setText("v_" + packageInfo.versionName);
        } catch (Exception ex) {
            labelAppVersion.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.buttonLogin) {
            doLogin();
            return;
        }
        if (v.getId() == R.id.buttonSettings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return;
        }
        if (v.getId() == R.id.buttonClose) {
            // finishAffinity closes every activity in this task, and System.exit then ends the
            // process.
            finishAffinity();
            System.exit(0);
        }
    }

    private void doLogin() {
        Editable userName = txtUsername.getText();
        // Only the user name is required here; the password is sent exactly as typed, even when it
        // is empty.
        if (userName.length() == 0) {
            AlertHelpers.showAlert(this, R.string.labelValidation, R.string.messageEnterYourUserName);
            return;
        }
        String idDevice = LocalizationHelpers.getDeviceName(this);

        UserAccountRepository userAccountRepository = new UserAccountRepository();
        RequestMetadata requestMetadata = new RequestMetadata(TAG_USER_DATA);
        ValidateUserAccountRequestModel validateUserAccountRequestModel = new ValidateUserAccountRequestModel();
        // The user name is upper-cased before it is sent, so "ana" goes out as "ANA". The password
        // keeps its case.
        validateUserAccountRequestModel.setUsername(userName.toString().toUpperCase());
        validateUserAccountRequestModel.setPwd(txtPassword.getText().toString());
        validateUserAccountRequestModel.setIdDevice(idDevice);
        userAccountRepository.getUserData(requestMetadata, this, validateUserAccountRequestModel);
    }

    @Override
    public void onBackendSuccess(RequestMetadata tag, ResponseModelBase response) {
        if (tag.getTag() == TAG_USER_DATA) {

            UserAccount userData = (UserAccount) DataHelpers.safePayload(response);
            if (response.getIsValid() && userData != null) {
                // Saving the user data, navigating and finishing all run on the UI thread.
                // finish() removes the login screen, so pressing back from MainActivity does not
                // return here.
                runOnUiThread(() -> {
                    StorageManager.saveStoredUserData(this, userData);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                });
            } else {
                runOnUiThread(() -> AlertHelpers.showAlert(this, R.string.labelValidation, R.string.messageUserNameOrPassNotValid));
            }
        }
    }

    @Override
    public void onBackendFailure(Exception exception) {
        // A failure of any request shows the exception's own message in a validation alert.
        runOnUiThread(() -> AlertHelpers.showAlert(this, R.string.labelValidation, exception.getMessage()));
    }
}
