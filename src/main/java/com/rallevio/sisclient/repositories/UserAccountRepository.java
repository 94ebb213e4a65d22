/*
 * User account service calls built on CommonSettings.getAccountServiceUrl() plus a relative path.
 * One posts login details to validate the user, and the other fetches the latest published
 * version. Both pass false as the flag argument and hand their BackendCallback to
 * BackendRepository.
 */
package com.rallevio.sisclient.repositories;

import com.rallevio.sisclient.callbacks.BackendCallback;
import com.rallevio.sisclient.common.BackendRepository;
import com.rallevio.sisclient.common.CommonSettings;
import com.rallevio.sisclient.models.RequestMetadata;
import com.rallevio.sisclient.models.users.UserAccount;
import com.rallevio.sisclient.models.users.ValidateUserAccountRequestModel;
import com.rallevio.sisclient.models.users.VersionInfo;

public final class UserAccountRepository {
    private String getServiceEndpointUrl(final String relativeUrl) {
        return CommonSettings.getAccountServiceUrl() + relativeUrl;
    }

    public void getUserData(final RequestMetadata requestMetadata, final BackendCallback backendCallback, final ValidateUserAccountRequestModel userAccountRequest) {
        // Posts the ValidateUserAccountRequestModel and names UserAccount as the result class.
        BackendRepository.invokePostWebService(requestMetadata, getServiceEndpointUrl("validate-user-data"), userAccountRequest, UserAccount.class, false, backendCallback);
    }

    public void getLastPublishedVersionAsync(final RequestMetadata requestMetadata, final BackendCallback backendCallback) {
        // A GET request with no body; VersionInfo is the result class.
        BackendRepository.invokeGetWebService(requestMetadata, getServiceEndpointUrl("sis-last-version"), VersionInfo.class, false, backendCallback);
    }
}
