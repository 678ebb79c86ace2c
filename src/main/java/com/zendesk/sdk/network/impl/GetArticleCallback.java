/*
 * Fetches one article once the SDK configuration arrives. When the provider's sanity check on the
 * mobile settings passes, onSuccess requests articleId with the bearer header and the locale from
 * provider.getBestLocale. The service answers callback directly, with no response callback in
 * between.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class GetArticleCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl provider;
    final ZendeskCallback callback;
    final Long articleId;


    /**
     * configurationCallback goes to the superclass. callback is kept for the check and the article.
     */
    GetArticleCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId)
    {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        // When the check fails, no request is sent from here.
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            provider.helpCenterService.getArticle(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    articleId,
                    provider.getBestLocale(sdkConfiguration.getMobileSettings()),
                    callback);
        }
    }
}
