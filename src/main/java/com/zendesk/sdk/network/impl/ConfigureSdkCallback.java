/*
 * Bridges the settings step and the token step of configureSdk: once settings arrive it asks the
 * provider for a token, and SdkConfigurationCallback reads this object's callback field to finish.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

class ConfigureSdkCallback extends ZendeskCallback {

    final BaseProviderImpl provider;
    final ZendeskCallback callback;

    ConfigureSdkCallback(final BaseProviderImpl provider, final ZendeskCallback callback) {
        super();
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object param) {
        onSettingsLoaded((SafeMobileSettings) param);
    }

    public void onSettingsLoaded(final SafeMobileSettings settings) {
        provider.getAccessToken(settings, new SdkConfigurationCallback(this, settings));
    }

    @Override
    public void onError(ErrorResponse e) {
        // Settings errors go straight to the caller, and no token is requested.
        if (callback != null) {
            callback.onError(e);
        }
    }
}
