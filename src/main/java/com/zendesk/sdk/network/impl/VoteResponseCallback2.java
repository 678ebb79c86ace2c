package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.ArticleVoteResponse;
import com.zendesk.service.ZendeskCallback;

/**
 * Passes the vote contained in the ArticleVoteResponse to the callback, if the callback is not null.
 */
class VoteResponseCallback2 extends DelegatingCallback {

    final ArticleVoteSettingsCallback parent;

    VoteResponseCallback2(ArticleVoteSettingsCallback parent, ZendeskCallback delegateCallback) {
        super(delegateCallback);
        this.parent = parent;
    }

    @Override
    public void onSuccess(final Object result) {
        onVoteResponse((ArticleVoteResponse) result);
    }

    /**
     * The target is read from the parent's callback field at response time; when it is null the
     * vote is dropped.
     */
    public void onVoteResponse(ArticleVoteResponse response) {

        if (parent.callback != null) {
            parent.callback.onSuccess(response.getVote());
        }
    }
}
