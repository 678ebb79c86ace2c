/*
 * Holds suggested articles as SimpleArticle results, handed out through CollectionUtils.copyOf.
 */
package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.CollectionUtils;

import java.util.List;

public class SuggestedArticleResponse {

    private List<SimpleArticle> results;

    public List<SimpleArticle> getResults() {
        return CollectionUtils.copyOf(results);
    }
}
