/*
 * Turns a loaded SdkConfiguration into an attachments request. onSuccess casts the result and
 * hands it to onConfigurationLoaded. When provider.sanityCheckFailed returns false for the
 * configuration's mobile settings, that method asks the provider's helpCenterService for the
 * stored article's attachments of the stored type.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.helpcenter.AttachmentType;
import com.zendesk.service.ZendeskCallback;

/**
 * Handles callback for attachment settings
 */
class AttachmentSettingsCallback extends DelegatingCallback {

    final Long articleId;

    final AttachmentType attachmentType;
    final ZendeskCallback callback;
    final HelpCenterProviderImpl provider;


    AttachmentSettingsCallback(HelpCenterProviderImpl provider, ZendeskCallback delegateCallback, ZendeskCallback callback, Long articleId, AttachmentType attachmentType) {
        super(delegateCallback);

        this.provider = provider;
        this.callback = callback;
        this.articleId = articleId;
        this.attachmentType = attachmentType;
    }

    @Override
    public void onSuccess(final Object result) {
        // A result of any other type makes this cast throw ClassCastException.
        onConfigurationLoaded((SdkConfiguration) result);
    }

    public void onConfigurationLoaded(SdkConfiguration configuration) {

        if (!provider.sanityCheckFailed(callback, configuration.getMobileSettings())) {
            // Unlike the vote flow, the caller's callback goes straight to the service with no
            // wrapping callback.
            provider.helpCenterService.getAttachments(configuration.getBearerAuthorizationHeader(), articleId, attachmentType, callback);
        }
    }
}
