/* Stand-in for the support SDK's article vote, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

public class ArticleVote {

    private Long id;
    private int value;

    /** What deleteVote takes. */
    public Long getId() {
        return id;
    }
}
