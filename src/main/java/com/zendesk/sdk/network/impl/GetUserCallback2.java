/*
 * Fetches the current user once the SDK configuration is ready. onSuccess passes the
 * configuration's bearer header to the provider's UserRequests.getUser, and a
 * GetUserResponseCallback built from this object unwraps the reply for callback. Configuration
 * errors go to errorCallback through the base class.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.request.User;
import com.zendesk.service.ZendeskCallback;

class GetUserCallback2 extends DelegatingCallback<SdkConfiguration> {
    GetUserCallback2(UserProviderImpl userProvider, ZendeskCallback errorCallback, ZendeskCallback<User> userCallback) {
        super(errorCallback);
        this.parent = userProvider;
        this.callback = userCallback;
    }

    final UserProviderImpl parent;
    final ZendeskCallback<User> callback;

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        getUser(sdkConfiguration);
    }

    public void getUser(SdkConfiguration sdkConfiguration) {
        parent.userRequests.getUser(
                sdkConfiguration.getBearerAuthorizationHeader(),
                new GetUserResponseCallback(this, callback));
    }
}
