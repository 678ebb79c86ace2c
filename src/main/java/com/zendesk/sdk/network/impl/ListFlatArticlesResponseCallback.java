/*
 * Converts an ArticlesListResponse into FlatArticle items through the parent's provider and hands
 * the list to the parent's callback. The conversion runs even when that callback is null; only the
 * delivery is skipped.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.ArticlesListResponse;
import com.zendesk.sdk.model.helpcenter.FlatArticle;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class ListFlatArticlesResponseCallback extends DelegatingCallback<ArticlesListResponse> {
    final ListCategoryArticlesCallback parent;

    ListFlatArticlesResponseCallback(ListCategoryArticlesCallback parent, ZendeskCallback callback) {
        super(callback);
        this.parent = parent;
    }


    @Override
    public void onSuccess(ArticlesListResponse articlesListResponse) {
        List<FlatArticle> articles = parent.provider.asFlatArticles(articlesListResponse);
        if (parent.callback != null) {
            parent.callback.onSuccess(articles);
        }
    }
}
