/*
 * Entry point for attachment uploads and deletions. Each call first asks the BaseProvider to
 * configure the SDK, passing a callback object that makes the real request through uploadRequests
 * once configuration succeeds. The caller's callback serves as both the error and the result
 * target, so failures of either the configuration step or the HTTP request reach it.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

class UploadProviderImpl implements UploadProvider {

    private final BaseProvider provider;
    /**
     * handle all the request to remote api
     */
    /*package*/ final UploadRequests uploadRequests;

    /**
     * @param provider providing the sdk configuration
     * @param uploadRequests invoking the http request
     */
    /*package*/ UploadProviderImpl(BaseProvider provider, UploadRequests uploadRequests) {
        this.provider = provider;
        this.uploadRequests = uploadRequests;
    }

    @Override
    public void uploadAttachment(String name,
                                 File image,
                                 String mimeType,
                                 ZendeskCallback<UploadResponse> callback) {
        // The upload request is sent only from the callback's onSuccess.
        provider.configureSdk(
                new UploadAttachmentCallback(this, callback, name, image, mimeType, callback));
    }

    @Override
    public void deleteAttachment(String attachmentToken, ZendeskCallback<Void> callback) {
        provider.configureSdk(
                new DeleteAttachmentCallback(this, callback, attachmentToken, callback));
    }
}
