/*
 * Records that an article was viewed once the SDK configuration arrives. If the provider's sanity
 * check passes, onSuccess builds a RecordArticleViewRequest from the session cache's last search
 * and unique-click flag. It sends that request with articleId and the given locale, and the reply
 * goes to RecordArticleViewResponseCallback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.RecordArticleViewRequest;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

class RecordArticleViewCallback extends DelegatingCallback<SdkConfiguration> {
    final HelpCenterProviderImpl provider;
    final ZendeskCallback callback;
    final Long articleId;
    final Locale locale;

    RecordArticleViewCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId, Locale locale) {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
        this.locale = locale;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings())) {
            RecordArticleViewRequest request = new RecordArticleViewRequest(provider.sessionCache.getLastSearch(), provider.sessionCache.isUniqueSearchResultClick());
            // Unlike the fetch callbacks, the locale here is the one passed to the constructor,
            // not the result of getBestLocale.
            provider.helpCenterService.recordArticleView(sdkConfiguration.getBearerAuthorizationHeader(), articleId, locale, request, new RecordArticleViewResponseCallback(this, callback));
        }
    }
}
