/* Stand-in for the support SDK's upload answer (token and attachment), written from its callers in this copy. */
package com.zendesk.sdk.model.request;

public class UploadResponse {

    private String token;
    private Attachment attachment;

    public String getToken() {
        return token;
    }

    public Attachment getAttachment() {
        return attachment;
    }
}
