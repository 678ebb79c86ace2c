/* Stand-in for the support SDK's upload answer wrapper ({"upload": ...}). */
package com.zendesk.sdk.model.request;

public class UploadResponseWrapper {

    private UploadResponse upload;

    public UploadResponse getUpload() {
        return upload;
    }
}
