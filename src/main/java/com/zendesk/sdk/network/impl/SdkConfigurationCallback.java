/*
 * Ends the configureSdk chain: it pairs the token from getAccessToken with the settings kept from
 * the earlier step. It then reports the resulting SdkConfiguration, or any error, to the parent's
 * callback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

class SdkConfigurationCallback extends ZendeskCallback {

    final ConfigureSdkCallback parent;
    final SafeMobileSettings   settings;

    SdkConfigurationCallback(ConfigureSdkCallback parent, SafeMobileSettings settings) {
        super();
        this.parent = parent;
        this.settings = settings;
    }

    @Override
    public void onSuccess(Object param) {
        onTokenLoaded((AccessToken) param);
    }

    public void onTokenLoaded(final AccessToken token) {
        if (parent.callback != null) {
            // Null settings become a SafeMobileSettings built from null, so the configuration
            // always gets a settings object.
            SafeMobileSettings safeSettings = settings == null ? new SafeMobileSettings(null) : settings;
            parent.callback.onSuccess(new SdkConfiguration(token, safeSettings));
        }
    }

    @Override
    public void onError(ErrorResponse e) {
        if (parent.callback != null) {
            parent.callback.onError(e);
        }
    }

}
