/*
 * Turns a single-article response into an Article by passing its article and users to the shared
 * ArticleAssembler; extract is the adapter entry point and only forwards to extractArticle.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.ArticleResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.util.CollectionUtils;

class ArticleExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<ArticleResponse, Article> {
    final ArticleAssembler service;

    ArticleExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public Article extract(ArticleResponse articleResponse) {
        return extractArticle(articleResponse);
    }

    public Article extractArticle(ArticleResponse response) {
        // The users list goes through CollectionUtils.ensureEmpty before assembly.
        return service.assembleArticle(response.getArticle(), CollectionUtils.ensureEmpty(response.getUsers()));
    }
}
