/*
 * Casts a vote on an article once the SDK configuration arrives. If the provider's sanity check
 * passes, onSuccess sends articleId with the bearer header and a literal "{}" argument.
 * VoteResponseCallback then takes the returned vote out of the response and passes it to callback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class VoteArticleCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl provider;
    final Long articleId;
    final ZendeskCallback callback;

    VoteArticleCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId)
    {
        // configurationCallback goes to the superclass. callback is kept for the check and the
        // final result.
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            // The "{}" string is fixed, an empty JSON object, so articleId is the only input the
            // caller supplies.
            provider.helpCenterService.voteArticle(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    articleId,
                    "{}",
                    new VoteResponseCallback(this, callback));
        }
    }
}
