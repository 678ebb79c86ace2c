/*
 * Uploads a file once the SDK configuration is ready. onSuccess passes the configuration's bearer
 * header with the name, file and MIME type to the provider's UploadRequests. An
 * UploadResponseCallback built from this object unwraps the reply for
 * uploadResponseZendeskCallback, while configCallback receives failures of the configuration step
 * through the base class.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

class UploadAttachmentCallback extends DelegatingCallback<SdkConfiguration> {
    /**
     * configCallback and uploadResponseZendeskCallback may be the same object, as
     * UploadProviderImpl passes them.
     */
    UploadAttachmentCallback(UploadProviderImpl upload, ZendeskCallback configCallback, String name, File image, String mimeType, ZendeskCallback<UploadResponse> uploadResponseZendeskCallback) {
        super(configCallback);
        this.upload = upload;
        this.name = name;
        this.image = image;
        this.mimeType = mimeType;
        this.uploadResponseZendeskCallback = uploadResponseZendeskCallback;
    }

    final UploadProviderImpl upload;
    final String name;
    final File image;
    final String mimeType;
    final ZendeskCallback<UploadResponse> uploadResponseZendeskCallback;

    @Override
    public void onSuccess(SdkConfiguration o) {
        uploadFile(o);
    }

    public void uploadFile(SdkConfiguration sdkConfiguration) {
        upload.uploadRequests.uploadAttachment(
                sdkConfiguration.getBearerAuthorizationHeader(), name, image, mimeType,
                new UploadResponseCallback(this, uploadResponseZendeskCallback));
    }
}
