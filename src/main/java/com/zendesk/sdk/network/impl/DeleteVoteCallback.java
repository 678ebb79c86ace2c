/*
 * Deletes a vote once the SDK configuration arrives. onSuccess sends voteId with the
 * configuration's bearer header to the help center service, but only when the provider's sanity
 * check on the mobile settings passes. The response goes to a DeleteVoteResponseCallback, which
 * passes the result on to callback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class DeleteVoteCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl provider;
    final Long voteId;
    final ZendeskCallback callback;


    DeleteVoteCallback(HelpCenterProviderImpl provider, ZendeskCallback configurationCallback, ZendeskCallback callback, Long voteId)
    {
        // configurationCallback goes to the superclass. callback is kept for the check and the
        // final result.
        super(configurationCallback);
        this.provider = provider;
        this.callback = callback;
        this.voteId = voteId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        // When the check fails, this method sends no request and calls nothing on callback.
        if (!provider.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            provider.helpCenterService.deleteVote(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    voteId,
                    new DeleteVoteResponseCallback(this, callback)
            );
        }
    }
}
