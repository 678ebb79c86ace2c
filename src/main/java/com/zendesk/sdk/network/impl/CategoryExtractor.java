/*
 * Pulls the single Category out of a category response for the callback adapter; extract only
 * forwards to extractCategory.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Category;
import com.zendesk.sdk.model.helpcenter.CategoryResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

class CategoryExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<CategoryResponse, Category> {

    final ArticleAssembler service;

    CategoryExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public Category extract(CategoryResponse categoryResponse) {
        return extractCategory(categoryResponse);
    }

    public Category extractCategory(CategoryResponse response) {
        return response.getCategory();
    }
}
