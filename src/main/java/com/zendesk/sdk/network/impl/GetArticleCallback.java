package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class GetArticleCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl session;
    final ZendeskCallback callback;
    final Long articleId;


    /**
     * The first callback goes to the superclass. callback1 is kept for the check and the article.
     */
    GetArticleCallback(HelpCenterProviderImpl session, ZendeskCallback callback, ZendeskCallback callback1, Long articleId)
    {
        super(callback);
        this.session = session;
        this.callback = callback1;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        if (!session.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            // The locale always comes from the settings. Unlike search and list, there is no
            // caller override here. The raw response goes to the callback.
            session.helpCenterService.getArticle(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    articleId,
                    session.getBestLocale(sdkConfiguration.getMobileSettings()),
                    callback);
        }
    }
}
