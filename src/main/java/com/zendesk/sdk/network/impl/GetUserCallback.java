/*
 * Requests a user record once the SDK configuration arrives, passing the value held in articleId,
 * the best locale for the mobile settings and the fixed string "users". The call is made only when
 * the provider's sanity check on the mobile settings passes, and the service answers callback
 * directly.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class GetUserCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl provider;
    final ZendeskCallback callback;
    final Long articleId;


    /**
     * configurationCallback goes to the superclass. callback is kept for the check and the user.
     */
    GetUserCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long articleId)
    {
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            provider.helpCenterService.getUser(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    articleId,
                    provider.getBestLocale(sdkConfiguration.getMobileSettings()),
                    "users",
                    callback);
        }
    }
}
