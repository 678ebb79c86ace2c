package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

/**
 * Runs once an SdkConfiguration is available. It checks the mobile settings, then sends the vote
 * with the bearer header.
 */
class VoteArticleCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl session;
    final Long articleId;
    final ZendeskCallback callback;

    VoteArticleCallback(HelpCenterProviderImpl session, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId)
    {
        // configurationCallback goes to the superclass. callback is kept for the check and the
        // final result.
        super(configurationCallback);
        this.session = session;
        this.callback = callback;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        if (!session.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            session.helpCenterService.voteArticle(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    articleId,
                    "{}",
                    new VoteResponseCallback(this, callback));
        }
    }
}
