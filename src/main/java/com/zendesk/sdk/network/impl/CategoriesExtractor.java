/*
 * Pulls the category list out of a categories response for the callback adapter; extract only
 * forwards to extractCategories.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.CategoriesResponse;
import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

import java.util.List;

class CategoriesExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<CategoriesResponse, List<Category>> {

    final ArticleAssembler service;

    CategoriesExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public List<Category> extract(CategoriesResponse categoriesResponse) {
        return extractCategories(categoriesResponse);
    }

    public List<Category> extractCategories(CategoriesResponse response) {
        // The list is returned as the response holds it, with no assembly step.
        return response.getCategories();
    }
}
