/*
 * Sends new user field values once the SDK configuration is ready. onSuccess wraps the map in a
 * UserFieldRequest and passes it, with the configuration's bearer header, to the provider's
 * UserRequests.setUserFields. The reply goes to a SetUserFieldsResponseCallback, which reads
 * userFieldsCallback from this object. Failures of the configuration step go to errorCallback
 * through the base class.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.request.UserFieldRequest;
import com.zendesk.service.ZendeskCallback;

import java.util.Map;

class SetUserFieldsCallback extends DelegatingCallback<SdkConfiguration> {
    SetUserFieldsCallback(UserProviderImpl userProvider, ZendeskCallback errorCallback, Map<String, String> userFields, ZendeskCallback<Map<String, String>> userFieldsCallback) {
        super(errorCallback);
        this.parent = userProvider;
        this.userFields = userFields;
        this.userFieldsCallback = userFieldsCallback;
    }

    final UserProviderImpl parent;
    final Map<String, String> userFields;
    final ZendeskCallback<Map<String, String>> userFieldsCallback;

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        setUserFields(sdkConfiguration);
    }

    public void setUserFields(SdkConfiguration sdkConfiguration) {
        UserFieldRequest userFieldRequest = new UserFieldRequest(userFields);
        String token = sdkConfiguration.getBearerAuthorizationHeader();
        parent.userRequests.setUserFields(
                token,
                userFieldRequest,
                new SetUserFieldsResponseCallback(this, userFieldsCallback));
    }
}
