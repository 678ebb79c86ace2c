/*
 * Final step of an upload. Request errors reach uploadResponseZendeskCallback through the base
 * class, and on success the UploadResponse is taken out of the UploadResponseWrapper and delivered
 * to it.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.sdk.model.request.UploadResponseWrapper;
import com.zendesk.service.ZendeskCallback;

class UploadResponseCallback extends DelegatingCallback<UploadResponseWrapper> {
    UploadResponseCallback(UploadAttachmentCallback uploadAttachmentCallback, ZendeskCallback<UploadResponse> uploadResponseZendeskCallback) {
        super(uploadResponseZendeskCallback);
        this.parent = uploadAttachmentCallback;
    }

    final UploadAttachmentCallback parent;

    @Override
    public void onSuccess(UploadResponseWrapper uploadResponseWrapper) {
        handleUploadResponse(uploadResponseWrapper);
    }

    public void handleUploadResponse(UploadResponseWrapper uploadResponseWrapper) {
        // With a null callback the upload has still happened; only the result is dropped.
        if (parent.uploadResponseZendeskCallback != null) {
            parent.uploadResponseZendeskCallback.onSuccess(uploadResponseWrapper.getUpload());
        }
    }
}
