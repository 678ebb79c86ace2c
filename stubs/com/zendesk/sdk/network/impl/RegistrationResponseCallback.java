/* Stand-in for the support SDK's push registration answer step: hands the answer to the caller. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.service.ZendeskCallback;

class RegistrationResponseCallback extends DelegatingCallback<PushRegistrationResponse> {

    private final ZendeskCallback<PushRegistrationResponse> callback;

    RegistrationResponseCallback(PushRegistrationProviderImpl provider, ZendeskCallback errorCallback, ZendeskCallback<PushRegistrationResponse> callback) {
        super(errorCallback);
        this.callback = callback;
    }

    @Override
    public void onSuccess(PushRegistrationResponse response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
