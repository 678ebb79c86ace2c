/*
 * Takes the ArticleVoteResponse from a vote request and passes only its getVote value to the
 * parent's callback, skipping delivery when that callback is null.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.ArticleVoteResponse;
import com.zendesk.service.ZendeskCallback;

class VoteResponseCallback extends DelegatingCallback<ArticleVoteResponse>
{
    final VoteArticleCallback parent;

    VoteResponseCallback(VoteArticleCallback parent, ZendeskCallback callback)
    {
        super(callback);
        this.parent = parent;
    }

    @Override
    public void onSuccess(ArticleVoteResponse articleVoteResponse)
    {
        if (parent.callback != null)
        {
            parent.callback.onSuccess(articleVoteResponse.getVote());
        }
    }
}
