/* Stand-in for the support SDK's push step after the settings: builds the registration for the auth type and sends it. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

class RegisterWithIdentifierCallback extends DelegatingCallback<SdkConfiguration> {

    private final PushRegistrationProviderImpl provider;
    private final ZendeskCallback<PushRegistrationResponse> callback;
    private final String idOrChannel;
    private final Locale locale;
    private final PushRegistrationProviderImpl.RegistrationType type;

    RegisterWithIdentifierCallback(PushRegistrationProviderImpl provider, ZendeskCallback errorCallback,
                                   ZendeskCallback<PushRegistrationResponse> callback, String identifier, Locale locale) {
        this(provider, errorCallback, callback, identifier, locale, PushRegistrationProviderImpl.RegistrationType.Identifier);
    }

    RegisterWithIdentifierCallback(PushRegistrationProviderImpl provider, ZendeskCallback errorCallback, ZendeskCallback<PushRegistrationResponse> callback,
                                   String idOrChannel, Locale locale, PushRegistrationProviderImpl.RegistrationType type) {
        super(errorCallback);
        this.provider = provider;
        this.callback = callback;
        this.idOrChannel = idOrChannel;
        this.locale = locale;
        this.type = type;
    }

    @Override
    public void onSuccess(SdkConfiguration configuration) {
        provider.sendRegistration(idOrChannel, provider.createRegistrationRequest(idOrChannel, locale,
                configuration.getMobileSettings().getAuthenticationType(), type), callback);
    }
}
