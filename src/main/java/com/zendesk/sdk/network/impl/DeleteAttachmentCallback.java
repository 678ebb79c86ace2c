/*
 * Sends the attachment deletion once the SDK configuration is ready. onSuccess takes the
 * SdkConfiguration and asks the provider's UploadRequests to delete the attachment named by
 * attachmentToken, using the configuration's bearer header. Configuration errors go to
 * errorCallback, and the server's reply goes to a DeleteAttachmentResponseCallback that reads
 * callback from this object.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class DeleteAttachmentCallback extends DelegatingCallback<SdkConfiguration> {


    DeleteAttachmentCallback(UploadProviderImpl upload, ZendeskCallback errorCallback, String attachmentToken, ZendeskCallback<Void> callback) {

        super(errorCallback);
        this.upload = upload;
        this.attachmentToken = attachmentToken;
        this.callback = callback;
    }

    final UploadProviderImpl upload;
    final String attachmentToken;
    final ZendeskCallback<Void> callback;

    @Override
    public void onSuccess(SdkConfiguration sdkConfiguration) {
        deleteFile(sdkConfiguration);
    }

    public void deleteFile(SdkConfiguration sdkConfiguration) {
        upload.uploadRequests.deleteAttachment(sdkConfiguration.getBearerAuthorizationHeader(),
                attachmentToken,
                new DeleteAttachmentResponseCallback(this, callback));
    }
}
