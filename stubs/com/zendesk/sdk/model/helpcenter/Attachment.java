/* Stand-in for the support SDK's help-centre article attachment, written from its callers in this copy. */
package com.zendesk.sdk.model.helpcenter;

public class Attachment {

    private Long id;
    private String fileName;
    private String contentUrl;
}
