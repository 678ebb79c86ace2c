package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

/**
 * Waits for the SDK configuration, then fetches one Help Center section by sectionId. The
 * configuration callback goes to the superclass, and callback receives the section response from
 * the service.
 */
class UserLookupCallback extends DelegatingCallback<SdkConfiguration> {

    final HelpCenterProviderImpl provider;

    final ZendeskCallback callback;

    final Long sectionId;

    UserLookupCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long sectionId) {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.sectionId = sectionId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        fetchSection(sdkConfiguration);
    }

    public void fetchSection(SdkConfiguration configuration) {
        // If the settings check fails, no request is sent.
        if (provider.sanityCheckFailed(callback, configuration.getMobileSettings())) {
            return;

        }
        // The locale and bearer header both come from the configuration that just arrived.
        Locale locale = provider.getBestLocale(configuration.getMobileSettings());
        provider.helpCenterService.getSection(configuration.getBearerAuthorizationHeader(), sectionId, locale, callback);
    }
}
