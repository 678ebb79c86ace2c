package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

/**
 * Waits for the SDK configuration, then requests one Help Center category by categoryId. The
 * configuration callback goes to the superclass, while callback is handed straight to the service
 * and receives the category result.
 */
class IdentifiedRequestCallback extends DelegatingCallback<SdkConfiguration> {

    final HelpCenterProviderImpl provider;

    final ZendeskCallback callback;

    final Long categoryId;

    IdentifiedRequestCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long categoryId) {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.categoryId = categoryId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        requestWithId(sdkConfiguration);
    }

    /**
     * If the mobile-settings check fails, no request is sent.
     */
    public void requestWithId(SdkConfiguration configuration) {
        if (provider.sanityCheckFailed(callback, configuration.getMobileSettings())) {
            return;

        }
        // The locale is chosen from the mobile settings in the configuration that just arrived,
        // and the request carries that configuration's bearer header.
        Locale locale = provider.getBestLocale(configuration.getMobileSettings());
        provider.helpCenterService.getCategory(configuration.getBearerAuthorizationHeader(), categoryId, locale, callback);

    }
}
