/*
 * Runs a suggested-article search once the SDK configuration arrives. When the provider's sanity
 * check on the mobile settings passes, onSuccess works out the locale and label names from the
 * SuggestedArticleSearch. It then calls searchArticles with the query text and the category and
 * section ids, and the service answers callback directly.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.SuggestedArticleSearch;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.StringUtils;

import java.util.Locale;

class SearchArticlesCallback extends DelegatingCallback<com.zendesk.sdk.model.SdkConfiguration>
{
    final HelpCenterProviderImpl provider;
    final SuggestedArticleSearch search;
    final ZendeskCallback callback;


    SearchArticlesCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, SuggestedArticleSearch search)
    {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.search = search;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            Locale locale;
            String labelNames;
            // A locale set on the search wins; a null one falls back to provider.getBestLocale for
            // the mobile settings.
            if (search.getLocale() == null)
            {
                locale = provider.getBestLocale(sdkConfiguration.getMobileSettings());
            }
            else
            {
                locale = search.getLocale();
            }

            // Empty label names send a null labelNames. Otherwise the whole label string is passed
            // to toCsvString as a single element.
            if (StringUtils.isEmpty(search.getLabelNames()))
            {
                labelNames = null;
            }
            else
            {
                labelNames = StringUtils.toCsvString(new String[]{search.getLabelNames()});
            }

            // The query text and the category and section ids go to the service exactly as the
            // search holds them, with no defaults applied.
            provider.helpCenterService.searchArticles(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    search.getQuery(),
                    locale,
                    labelNames,
                    search.getCategoryId(),
                    search.getSectionId(),
                    callback);
        }
    }
}
