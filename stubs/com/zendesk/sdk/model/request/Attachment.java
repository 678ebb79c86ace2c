/* Stand-in for the support SDK's uploaded attachment, written from its callers in this copy. */
package com.zendesk.sdk.model.request;

public class Attachment {

    private Long id;
    private String fileName;
    private String contentUrl;
    private String contentType;

    public Long getId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getContentType() {
        return contentType;
    }
}
