/*
 * Receives the loaded SdkConfiguration and, when provider.sanityCheckFailed returns false for its
 * mobile settings, sends a vote for the stored article with the bearer header and an empty JSON
 * body. The response goes to a VoteResponseCallback2, which reads this object's callback to pass
 * the vote on.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

/**
 * Handles callback for vote article request
 */
class ArticleVoteSettingsCallback extends DelegatingCallback {

    final Long articleId;
    final ZendeskCallback callback;
    final HelpCenterProviderImpl provider;


    ArticleVoteSettingsCallback(HelpCenterProviderImpl provider, ZendeskCallback delegateCallback, ZendeskCallback callback, Long articleId) {
        super(delegateCallback);

        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result of any other type makes this cast throw ClassCastException.
        onConfigurationLoaded((SdkConfiguration) result);
    }

    public void onConfigurationLoaded(SdkConfiguration configuration) {

        if (!provider.sanityCheckFailed(callback, configuration.getMobileSettings())) {
            // The caller's callback is also the delegate of the response callback.
            provider.helpCenterService.voteArticle(configuration.getBearerAuthorizationHeader(), articleId, "{}", new VoteResponseCallback2(this, callback));
        }
    }
}
