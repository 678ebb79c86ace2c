package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class GetUserCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl session;
    final ZendeskCallback callback;
    final Long articleId;


    /**
     * configurationCallback goes to the superclass. callback is kept for the check and the user.
     */
    GetUserCallback(HelpCenterProviderImpl session, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId)
    {
        super(configurationCallback);
        this.session = session;
        this.callback = callback;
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
