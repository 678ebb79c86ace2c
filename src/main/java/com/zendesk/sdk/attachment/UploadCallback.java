/*
 * Receives the outcome of one image upload started by ImageUploadHelper and writes it into that
 * helper's shared counters, map and file list. Success and failure both advance the finished
 * counter, so the helper's completion check can reach equality, and both end by calling
 * checkAndNotifyState.
 */
package com.zendesk.sdk.attachment;

import com.zendesk.belvedere.BelvedereResult;
import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Locale;

class UploadCallback extends ZendeskCallback<UploadResponse> {

    final ImageUploadHelper helper;

    final BelvedereResult result;

    UploadCallback(ImageUploadHelper helper, BelvedereResult result) {
        this.helper = helper;
        this.result = result;
    }

    @Override
    public void onSuccess(UploadResponse uploadResponse) {
        handleUploadSuccess(uploadResponse);
    }

    public void handleUploadSuccess(UploadResponse uploadResponse) {
        Logger.d(ImageUploadHelper.LOG_TAG, String.format(
                Locale.US,
                "Image successfully uploaded: %s",
                uploadResponse.getAttachment().getContentUrl()
        ));

        // The counter is raised before the listener call, so a completion check made inside
        // imageUploaded already counts this upload.
        helper.uploadedCounter.incrementAndGet();
        helper.uploadedAttachments.put(result.getFile(), uploadResponse);

        if (helper.progressListener != null) {
            helper.progressListener.imageUploaded(uploadResponse, result);
        }

        //No longer require this attachment
        if(helper.mDeleteAllUploadsCalled) {
            // An upload finishing after deleteAllAttachmentsBeforeShutdown has its token deleted
            // at once, though its response stays in the map.
            helper.uploadProvider.deleteAttachment(uploadResponse.getToken(), null);
        }

        helper.checkAndNotifyState();
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        Logger.e(ImageUploadHelper.LOG_TAG, String.format(
                Locale.US,
                "Error; Reason: %s, Status: %s, isNetworkError: %s",
                errorResponse.getReason(), errorResponse.getStatus(), errorResponse.isNetworkError()
        ));

        helper.uploadedCounter.incrementAndGet();
        // A failed file leaves the added list, so getRecentState no longer reports it as
        // uploading.
        helper.mAddedForUpload.remove(result.getFile());

        if (helper.progressListener != null) {
            helper.progressListener.imageUploadError(errorResponse, result);
        }

        helper.checkAndNotifyState();
    }

}
