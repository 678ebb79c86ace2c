/*
 * Runs a Help Center article search once the SDK configuration has loaded. It checks the mobile
 * settings, fills search defaults, and sends the query with a SearchResultsCallback. That callback
 * reads provider, callback and search back from this object, so those fields must stay set.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.HelpCenterSearch;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.Locale;

/**
 * Callback object used for searching Help Center articles
 */
class SearchArticlesCallback2 extends DelegatingCallback<SdkConfiguration> {

    final HelpCenterProviderImpl provider;

    final ZendeskCallback callback;

    final HelpCenterSearch search;

    SearchArticlesCallback2(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, HelpCenterSearch search) {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.search = search;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        performSearch(sdkConfiguration);
    }

    public void performSearch(SdkConfiguration sdkConfiguration) {

        // If the settings check fails, nothing is searched.
        if (provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings())) {
            return;
        }

        // When the search names no includes, the request asks for categories, sections and users
        // as one comma-separated value; otherwise the caller's includes are joined instead.
        String include = StringUtils.isEmpty(search.getInclude()) ? StringUtils.toCsvString("categories", "sections", "users") : StringUtils.toCsvString(search.getInclude());
        // An empty label list becomes null rather than an empty string.
        String labels = StringUtils.isEmpty(search.getLabelNames()) ? null : StringUtils.toCsvString(search.getLabelNames());

        Locale locale;
        // An explicit locale on the search wins; otherwise the best locale from the mobile
        // settings is used.
        if (search.getLocale() == null) {
            locale = provider.getBestLocale(sdkConfiguration.getMobileSettings());
        } else {
            locale = search.getLocale();
        }

        // The same callback serves as the failure delegate here and, through parent.callback, as
        // the success target.
        ZendeskCallback internalCallback = new SearchResultsCallback(this, callback);
        provider.helpCenterService.searchArticles(sdkConfiguration.getBearerAuthorizationHeader(), search.getQuery(), locale, include, labels,
                search.getCategoryId(), search.getSectionId(), search.getPage(), search.getPerPage(), internalCallback);
    }
}
