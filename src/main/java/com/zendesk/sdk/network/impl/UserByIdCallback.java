package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

/**
 * Waits for the SDK configuration, then fetches one article by articleId. It asks the service to
 * include "users", so the response carries the article's users for later assembly. The result goes
 * straight to callback.
 */
class UserByIdCallback extends DelegatingCallback<SdkConfiguration> {

    final HelpCenterProviderImpl provider;

    final ZendeskCallback callback;

    final Long articleId;

    UserByIdCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId) {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        fetchArticleWithUsers(sdkConfiguration);
    }

    public void fetchArticleWithUsers(SdkConfiguration configuration) {
        // If the settings check fails, no request is sent.
        if (provider.sanityCheckFailed(callback, configuration.getMobileSettings())) {
            return;

        }

        // The locale and bearer header both come from the configuration that just arrived.
        Locale locale = provider.getBestLocale(configuration.getMobileSettings());
        provider.helpCenterService.getArticle(configuration.getBearerAuthorizationHeader(), articleId, locale, "users", callback);
    }
}
