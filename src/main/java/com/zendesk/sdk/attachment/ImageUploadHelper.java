package com.zendesk.sdk.attachment;

import com.zendesk.belvedere.BelvedereResult;
import com.zendesk.sdk.feedback.ui.AttachmentContainerHost;
import com.zendesk.sdk.model.request.Attachment;
import com.zendesk.sdk.model.request.UploadResponse;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Helper class to help upload and remove images from Zendesk.
 * Handles the Upload to the Zendesk service and stores the result.
 * <p/>
 * Currently it takes all paths from Belvedere and uploads them. Does not check for count or size limits.
 */
public class ImageUploadHelper {

    /**
     * Uploads are tracked with two counters. uploadCounter counts scheduled uploads and
     * uploadedCounter counts finished ones, whether they succeeded or failed, so all uploads are
     * complete when the two are equal.
     */
    static final String LOG_TAG = ImageUploadHelper.class.getSimpleName();

    final UploadProvider uploadProvider;

    private AtomicInteger uploadCounter = new AtomicInteger(0);

    AtomicInteger uploadedCounter = new AtomicInteger(0);

    /**
     * Keyed by the local file, so one file maps to one response. Reading values gives HashMap
     * order, not upload order.
     */
    Map<File, UploadResponse> uploadedAttachments = new HashMap<>();

    ImageUploadProgressListener progressListener;

    /**
     * Holds the files scheduled and not failed. UploadCallback removes a file on error, and
     * removeImage removes it on request.
     */
    List<File> mAddedForUpload = new ArrayList<>();

    /**
     * UploadCallback reads this flag to delete uploads that finish after
     * deleteAllAttachmentsBeforeShutdown.
     */
    boolean mDeleteAllUploadsCalled = false;

    /**
     * Progress listener for image uploads.
     */
    public interface ImageUploadProgressListener {
        /**
         * Invoked when some image was successfully uploaded.
         * @param uploadResponse Response with the new uploaded image.
         * @param belvedereResult Belvedere result which contains both the uri and file for the uploaded file.
         */
        void imageUploaded(UploadResponse uploadResponse, BelvedereResult belvedereResult);

        /**
         * Invoked when image couldn't be uploaded.
         * @param error Error that occurred.
         * @param belvedereResult Belvedere result which contains both the uri and file for the file being uploaded.
         */
        void imageUploadError(ErrorResponse error, BelvedereResult belvedereResult);

        /**
         * Invoked when all previously scheduled images were uploaded.
         * @param uploadedAttachmentsCopy Map with the latests uploaded attachments.
         */
        void allImagesUploaded(Map<File, UploadResponse> uploadedAttachmentsCopy);
    }

    public ImageUploadHelper(ImageUploadProgressListener progressListener, UploadProvider uploadProvider) {
        this.progressListener = progressListener;
        this.uploadProvider = uploadProvider;
    }

    /**
     * Uploads an image with a given URI and MIME type.
     * @param belvedereResult Result of the Belvedere call, includes Uri and source File type. Must include a file.
     * @param mimeType Mime type of the image to upload.
     */
    public void uploadImage(BelvedereResult belvedereResult, String mimeType) {
        // The file is recorded and the counter raised before the provider is called. This way the
        // callback, whenever it runs, finds the counters already set.
        mAddedForUpload.add(belvedereResult.getFile());
        uploadCounter.incrementAndGet();
        uploadProvider.uploadAttachment(belvedereResult.getFile().getName(), belvedereResult.getFile(), mimeType, newZendeskCallback(belvedereResult));
    }

    /**
     * Checks if all image uploads that were scheduled are completed.
     * See {@link com.zendesk.sdk.attachment.ImageUploadHelper.ImageUploadProgressListener} to get notifications when all are completed.
     * @return True if all scheduled Image uploads are completed, false otherwise.
     */
    public boolean isImageUploadCompleted() {
        // Also true when nothing was scheduled (0 == 0). Failed uploads count as finished.
        return uploadCounter.get() == uploadedCounter.get();
    }

    /**
     * Returns all successfully uploaded tokens so far.
     * Can be invoked midway, but images that are not tokenized yet will be missing from the list.
     * @return A list of tokens for the uploaded images, or an empty list if it should be no images.
     */
    public List<String> getUploadTokens() {
        ArrayList<String> result = new ArrayList<>();
        for (UploadResponse response : uploadedAttachments.values()) {
            result.add(response.getToken());
        }
        return result;
    }

    /**
     * Returns all successfully uploaded attachments so far.
     * Can be invoked midway, but images that are not tokenized yet will be missing from the list.
     * @return A list of attachments for the uploaded images, or an empty list if it should be no images.
     */
    public List<Attachment> getUploadedAttachments() {
        Collection<UploadResponse> responses = uploadedAttachments.values();
        List<Attachment> result = new ArrayList<>();
        for (UploadResponse response : responses) {
            result.add(response.getAttachment());
        }
        return result;
    }

    /**
     * Returns all states of uploading images.
     * @return Map containing all states with corresponding local ids of attachments.
     */
    public HashMap<AttachmentContainerHost.AttachmentState, List<File>> getRecentState() {
        // Files whose upload failed are in neither list: they were removed from mAddedForUpload
        // and never stored in uploadedAttachments.
        List<File> uploadedIds = new ArrayList<>(uploadedAttachments.keySet());

        List<File> stillUploading = new ArrayList<>();
        for (File f: mAddedForUpload) {
            if ( ! uploadedIds.contains(f)) {
                stillUploading.add(f);
            }
        }

        HashMap<AttachmentContainerHost.AttachmentState, List<File>> mapFormat = new HashMap<>();
        mapFormat.put(AttachmentContainerHost.AttachmentState.UPLOADED, uploadedIds);
        mapFormat.put(AttachmentContainerHost.AttachmentState.UPLOADING, stillUploading);
        return mapFormat;
    }

    /**
     * Checks a Belvedere list and removes any Belvedere objects that were already added to upload.
     * @param currentAttachments List to remove duplicates from.
     * @return Input list with the duplicates removed.
     */
    public List<BelvedereResult> removeDuplicateFilesFromList(List<BelvedereResult> currentAttachments) {
        List<BelvedereResult> results = new ArrayList<>();
        Boolean exists;
        // Null entries are dropped. Matching is by absolute path, so a different File object for
        // the same path still counts as a duplicate.
        for (BelvedereResult anItem : currentAttachments) {
            if (anItem != null) {
                exists = false;
                for (File anotherItem : mAddedForUpload) {
                    if (anotherItem.getAbsolutePath().equals(anItem.getFile().getAbsolutePath())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    results.add(anItem);
                }
            }
        }

        return results;
    }

    /**
     * Must be invoked after all image uploads are completed, to reset the internal state and
     * release memory by dropping caches of uploaded attachments / files.
     */
    public void reset() {
        // The counters, map and list are cleared together. The delete flag and the listener are
        // left as they are.
        if (uploadCounter.get() == uploadedCounter.get()) { // only reset if we can do so safely
            uploadCounter.set(0);
            uploadedCounter.set(0);
            uploadedAttachments.clear();
            mAddedForUpload.clear();
        }
    }

    /**
     * Sets a listener that gets notified when certain progress or error events occur.
     * See {@link com.zendesk.sdk.attachment.ImageUploadHelper.ImageUploadProgressListener}
     * @param listener Listener to set to be notified about progress, or null to cancel updates.
     */
    public void setImageUploadProgressListener(ImageUploadProgressListener listener) {
        this.progressListener = listener;
    }

    /**
     * Removes a successfully uploaded image.
     * Tells the server to remove that image as well.
     * @param imageUri File of the image to remove.
     */
    public void removeImage(File imageUri) {
        // A file still uploading or failed has no response, so there is nothing to delete on the
        // server. The server delete uses no callback, so its outcome is not observed. The counters
        // are left unchanged, so the completion check still holds.
        UploadResponse response = uploadedAttachments.get(imageUri);
        if (response != null) {
            uploadProvider.deleteAttachment(response.getToken(), null);
        }

        mAddedForUpload.remove(imageUri);
        uploadedAttachments.remove(imageUri);
    }

    /**
     * Deletes all attachments uploaded so far from the server.
     * Uploads that complete after this call are deleted as well.
     */
    public void deleteAllAttachmentsBeforeShutdown() {
        // The flag is set before the tokens are collected, so uploads that complete later are
        // deleted by UploadCallback instead.
        mDeleteAllUploadsCalled = true;

        List<String> tokens = getUploadTokens();

        if(CollectionUtils.isNotEmpty(tokens)) {
            for(String token : tokens) {
                uploadProvider.deleteAttachment(token,null);
            }
        }
    }

    /**
     * Fires on every completion that leaves the counters equal, so it can fire more than once. The
     * listener receives a copy of the helper's map, so later changes do not show through.
     */
    final synchronized void checkAndNotifyState() {
        if (isImageUploadCompleted() && progressListener != null) {
            progressListener.allImagesUploaded(new HashMap<>(uploadedAttachments));
        }
    }

    private ZendeskCallback<UploadResponse> newZendeskCallback(BelvedereResult belvedereResult) {
        return new UploadCallback(this, belvedereResult);
    }

}
