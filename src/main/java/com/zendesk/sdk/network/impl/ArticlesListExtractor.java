package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Article;
import com.zendesk.sdk.model.helpcenter.ArticlesListResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

import java.util.List;

/**
 * Turns an article-list response into a list of Article objects through the ArticleAssembler;
 * extract only forwards to extractArticles.
 */
class ArticlesListExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<ArticlesListResponse, List<Article>> {

    final ArticleAssembler service;

    ArticlesListExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public List<Article> extract(ArticlesListResponse articlesListResponse) {
        return extractArticles(articlesListResponse);
    }

    public List<Article> extractArticles(ArticlesListResponse response) {
        // Note the argument order: users come first and articles second, the reverse of
        // assembleArticle in the single-article extractor.
        return service.assembleArticles(response.getUsers(), response.getArticles());
    }
}
