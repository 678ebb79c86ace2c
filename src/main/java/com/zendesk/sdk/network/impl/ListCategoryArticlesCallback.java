/*
 * Lists articles for a ListArticleQuery as FlatArticle items once the SDK configuration arrives.
 * It runs only when the provider's sanity check passes and resolves locale and sorting as
 * ListArticlesCallback does. The response goes to a ListFlatArticlesResponseCallback, which
 * converts it and calls callback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.Locale;

class ListCategoryArticlesCallback extends DelegatingCallback<SdkConfiguration> {
    final HelpCenterProviderImpl provider;
    final ListArticleQuery query;
    final ZendeskCallback callback;

    ListCategoryArticlesCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, ListArticleQuery query) {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings())) {
            // A locale set on the query wins; a null one falls back to the provider's best locale
            // for the mobile settings.
            Locale locale = null;
            if (query.getLocale() == null) {
                locale = provider.getBestLocale(sdkConfiguration.getMobileSettings());
            } else {
                locale = query.getLocale();
            }

            // A null sort field or order is sent as null; a set one is sent as its getApiValue
            // string.
            String sorting = null;
            if (query.getSortBy() == null) {
                sorting = null;
            } else {
                sorting = query.getSortBy().getApiValue();
            }

            String sortOrder = null;
            if (query.getSortOrder() == null) {
                sortOrder = null;
            } else {
                sortOrder = query.getSortOrder().getApiValue();
            }

            // Unlike ListArticlesCallback, this ignores the query's include and always sends
            // "categories,sections", so users are not requested. Label names are passed as one CSV
            // entry.
            provider.helpCenterService.listArticles(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    StringUtils.toCsvString(new String[]{query.getLabelNames()}),
                    locale,
                    "categories,sections",
                    sorting, sortOrder,
                    query.getPage(),
                    query.getResultsPerPage(),
                    new ListFlatArticlesResponseCallback(this, callback)
            );
        }
    }
}
