/*
 * Handles the raw search response for SearchArticlesCallback2. It records the query and its hit
 * count in the provider's session cache, converts the response into SearchArticle objects, and
 * passes them to the parent's callback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.ArticlesSearchResponse;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;

import java.util.List;

class SearchResultsCallback extends DelegatingCallback<ArticlesSearchResponse> {

    final SearchArticlesCallback2 parent;

    SearchResultsCallback(SearchArticlesCallback2 parent, ZendeskCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    public void onSuccess(ArticlesSearchResponse articlesSearchResponse) {
        handleResponse(articlesSearchResponse);
    }

    public void handleResponse(ArticlesSearchResponse response) {
        // The count stays 0 when the response is null or has no articles, so even an empty search
        // is recorded, for example as the query with 0.
        int resultSize = 0;
        if (response != null && CollectionUtils.isNotEmpty(response.getArticles())) {
            resultSize = response.getArticles().size();
        }

        // remember the last search query and its number of results
        parent.provider.sessionCache.setLastSearch(parent.search.getQuery(), resultSize);

        // A null response is still passed on for conversion; the cache update above comes first
        // whatever the conversion returns.
        List<SearchArticle> assembledArticles = parent.provider.asSearchArticleList(response);

        // A null callback means the result is dropped, but the cache is already updated.
        if (parent.callback != null) {
            parent.callback.onSuccess(assembledArticles);
        }

    }
}
