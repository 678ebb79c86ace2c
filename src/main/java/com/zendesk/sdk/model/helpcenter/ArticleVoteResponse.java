package com.zendesk.sdk.model.helpcenter;

public class ArticleVoteResponse {

    private ArticleVote vote;

    /**
     * Retrieves the vote associated with the response.
     *
     * @return the article vote object
     */
    public ArticleVote getVote() {
        // Has no setter or constructor argument in this class.
        return vote;
    }
}
