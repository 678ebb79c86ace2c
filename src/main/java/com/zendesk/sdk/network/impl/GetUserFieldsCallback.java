/*
 * Fetches the user fields once the SDK configuration is ready. onSuccess hands the configuration's
 * bearer header to the provider's UserRequests.getUserFields, and a GetUserFieldsResponseCallback
 * built from this object passes the resulting list on to callback. The base class forwards
 * failures of the configuration step to errorCallback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.request.UserField;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class GetUserFieldsCallback extends DelegatingCallback<SdkConfiguration> {
    GetUserFieldsCallback(UserProviderImpl userProvider, ZendeskCallback errorCallback, ZendeskCallback<List<UserField>> userFieldsCallback) {
        super(errorCallback);
        this.parent = userProvider;
        this.callback = userFieldsCallback;
    }

    final UserProviderImpl parent;
    final ZendeskCallback<List<UserField>> callback;

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        getUserFields(sdkConfiguration);
    }

    public void getUserFields(SdkConfiguration sdkConfiguration) {
        parent.userRequests.getUserFields(
                sdkConfiguration.getBearerAuthorizationHeader(),
                new GetUserFieldsResponseCallback(this, callback));
    }
}
