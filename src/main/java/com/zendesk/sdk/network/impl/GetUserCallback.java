package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class GetUserCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl session;
    final ZendeskCallback callback;
    final Long articleId;


    /**
     * The first callback goes to the superclass. callback1 is kept for the check and the user.
     */
    GetUserCallback(HelpCenterProviderImpl session, ZendeskCallback callback, ZendeskCallback callback1, Long articleId)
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
            // Passes the fixed value "users" with the id and the best locale. The raw response
            // goes to the callback.
            session.helpCenterService.getUser(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    articleId,
                    session.getBestLocale(sdkConfiguration.getMobileSettings()),
                    "users",
                    callback);
        }
    }
}
