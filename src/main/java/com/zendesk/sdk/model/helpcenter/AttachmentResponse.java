/*
 * Holds an article's attachments, handed out through CollectionUtils.copyOf.
 */
package com.zendesk.sdk.model.helpcenter;

import com.zendesk.util.CollectionUtils;

import java.util.List;

public class AttachmentResponse {

    private List<Attachment> articleAttachments;

    public List<Attachment> getArticleAttachments() {
        return CollectionUtils.copyOf(articleAttachments);
    }
}
