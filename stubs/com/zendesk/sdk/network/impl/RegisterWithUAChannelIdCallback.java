/* Stand-in for the support SDK's push step for an Urban Airship channel id (token type set). */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

class RegisterWithUAChannelIdCallback extends RegisterWithIdentifierCallback {

    RegisterWithUAChannelIdCallback(PushRegistrationProviderImpl provider, ZendeskCallback errorCallback,
                                    ZendeskCallback<PushRegistrationResponse> callback, String channelId, Locale locale) {
        super(provider, errorCallback, callback, channelId, locale, PushRegistrationProviderImpl.RegistrationType.UrbanAirshipChannelId);
    }
}
