/* Stand-in for the support SDK's article-view record (the body of the request), written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

public class RecordArticleViewRequest {

    private final LastSearch lastSearch;
    private final boolean uniqueSearchResultClick;

    public RecordArticleViewRequest(LastSearch lastSearch, boolean uniqueSearchResultClick) {
        this.lastSearch = lastSearch;
        this.uniqueSearchResultClick = uniqueSearchResultClick;
    }
}
