/*
 * Lists articles for a ListArticleQuery once the SDK configuration arrives. onSuccess fills in
 * values for query fields left null and calls the service with the bearer header and the query's
 * paging. The response goes to a ListArticlesResponseCallback, which converts it with
 * provider.asSearchArticles before calling callback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.ListArticleQuery;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.Locale;

class ListArticlesCallback extends DelegatingCallback<SdkConfiguration> {
    final HelpCenterProviderImpl provider;
    final ListArticleQuery query;
    final ZendeskCallback callback;

    ListArticlesCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, ListArticleQuery query) {
        super(configurationCallback);

        this.provider = provider;
        this.callback = callback;
        this.query = query;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings())) {
            // With no include on the query, the value is built by StringUtils.toCsvString from
            // categories, sections and users.
            String include = null;
            if (query.getInclude() == null) {
                include = StringUtils.toCsvString(new String[]{"categories", "sections", "users"});
            } else {
                include = query.getInclude();
            }

            // A null query locale falls back to provider.getBestLocale for the mobile settings.
            Locale locale = null;
            if (query.getLocale() == null) {
                locale = provider.getBestLocale(sdkConfiguration.getMobileSettings());
            } else {
                locale = query.getLocale();
            }

            // Sort field and order stay null unless the query sets them; set values are sent as
            // their getApiValue strings.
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

            // The label string goes in as a one-element array, so it becomes a single CSV entry
            // whatever it contains.
            provider.helpCenterService.listArticles(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    StringUtils.toCsvString(new String[]{query.getLabelNames()}),
                    locale,
                    include,
                    sorting, sortOrder,
                    query.getPage(),
                    query.getResultsPerPage(),
                    new ListArticlesResponseCallback(this, callback));
        }
    }
}
