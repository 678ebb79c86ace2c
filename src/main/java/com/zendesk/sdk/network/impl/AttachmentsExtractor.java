package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.helpcenter.Attachment;
import com.zendesk.sdk.model.helpcenter.AttachmentResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

import java.util.List;

/**
 * Pulls the article attachment list out of an attachment response for the callback adapter;
 * extract only forwards to extractAttachments.
 */
class AttachmentsExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<AttachmentResponse, List<Attachment>> {

    final ArticleAssembler service;

    AttachmentsExtractor(ArticleAssembler service) {
        this.service = service;
    }

    @Override
    public List<Attachment> extract(AttachmentResponse attachmentResponse) {
        return extractAttachments(attachmentResponse);
    }

    public List<Attachment> extractAttachments(AttachmentResponse response) {
        // The list is returned as the response holds it, with no assembly step.
        return response.getArticleAttachments();
    }
}
