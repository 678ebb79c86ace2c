/*
 * Turns upload and delete calls into asynchronous UploadService requests, with each reply adapted
 * to a ZendeskCallback by RetrofitZendeskCallbackAdapter.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UploadResponseWrapper;
import com.zendesk.sdk.network.UploadService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

class UploadRequests {

    private final UploadService uploadService;

    public UploadRequests(UploadService uploadService) {
        this.uploadService = uploadService;
    }

    void uploadAttachment(String bearerToken,
                          String name,
                          File image,
                          String mimeType,
                          ZendeskCallback<UploadResponseWrapper> callback) {
        // The file is sent as the raw request body, typed with the parsed MIME type. OkHttp's
        // MediaType.parse returns null for a string it cannot parse, which leaves the body without
        // a content type.
        RequestBody body = RequestBody.create(MediaType.parse(mimeType), image);
        uploadService.uploadAttachment(bearerToken, name, body)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    /**
     * Deletion needs only the bearer token and the attachment token; a successful reply carries no
     * body, hence Void.
     */
    void deleteAttachment(String bearerToken, String attachmentToken, ZendeskCallback<Void> callback) {
        uploadService.deleteAttachment(bearerToken, attachmentToken)
                .enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }
}
