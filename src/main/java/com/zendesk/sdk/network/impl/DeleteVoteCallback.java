package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

/**
 * Runs once an SdkConfiguration is available. It checks the mobile settings, then deletes the vote
 * with the bearer header.
 */
class DeleteVoteCallback extends DelegatingCallback<SdkConfiguration>
{
    final HelpCenterProviderImpl session;
    final Long voteId;
    final ZendeskCallback callback;


    DeleteVoteCallback(HelpCenterProviderImpl session, ZendeskCallback callback, ZendeskCallback callback1, Long voteId)
    {
        // The first callback goes to the superclass. callback1 is kept for the check and the final
        // result.
        super(callback);
        this.session = session;
        this.callback = callback1;
        this.voteId = voteId;
    }

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration)
    {
        if (!session.sanityCheckFailed(callback, sdkConfiguration.getMobileSettings()))
        {
            session.helpCenterService.deleteVote(
                    sdkConfiguration.getBearerAuthorizationHeader(),
                    voteId,
                    new DeleteVoteResponseCallback(this, callback)
            );
        }
    }
}
