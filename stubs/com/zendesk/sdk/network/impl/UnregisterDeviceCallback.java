/* Stand-in for the support SDK's push unregistration step after the settings. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class UnregisterDeviceCallback extends DelegatingCallback<SdkConfiguration> {

    private final PushRegistrationProviderImpl provider;
    private final String identifier;
    private final ZendeskCallback<Void> callback;

    UnregisterDeviceCallback(PushRegistrationProviderImpl provider, ZendeskCallback errorCallback, String identifier, ZendeskCallback<Void> callback) {
        super(errorCallback);
        this.provider = provider;
        this.identifier = identifier;
        this.callback = callback;
    }

    @Override
    public void onSuccess(SdkConfiguration configuration) {
        provider.requests.unregisterDevice(identifier, callback);
    }
}
