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

    VoteArticleCallback(HelpCenterProviderImpl session, ZendeskCallback callback, ZendeskCallback callback1, Long articleId)
    {
        // The first callback goes to the superclass. callback1 is kept for the check and the final
        // result.
        super(callback);
        this.session = session;
        this.callback = callback1;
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
