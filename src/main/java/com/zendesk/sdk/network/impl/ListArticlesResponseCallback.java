/*
 * Converts an ArticlesListResponse into SearchArticle items through the parent's provider and
 * hands the list to the parent's callback. The conversion runs even when that callback is null;
 * only the delivery is skipped.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.ArticlesListResponse;
import com.zendesk.sdk.model.helpcenter.SearchArticle;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class ListArticlesResponseCallback extends DelegatingCallback<ArticlesListResponse> {
    final ListArticlesCallback parent;

    ListArticlesResponseCallback(ListArticlesCallback parent, ZendeskCallback callback) {
        super(callback);

        this.parent = parent;
    }

    @Override
    public void onSuccess(ArticlesListResponse articlesListResponse) {
        List<SearchArticle> searchArticles = parent.provider.asSearchArticles(articlesListResponse);

        if (parent.callback != null) {
            parent.callback.onSuccess(searchArticles);
        }
    }
}
