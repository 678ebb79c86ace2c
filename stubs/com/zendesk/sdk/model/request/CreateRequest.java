/* Stand-in for the support SDK's new-request body: subject, description, tags and upload tokens (custom fields and form id come from the configuration). */
package com.zendesk.sdk.model.request;

import java.util.List;

public class CreateRequest {

    private String subject;
    private String description;
    private List<String> tags;
    private List<String> attachments;
    private List<CustomField> customFields;
    private Long ticketFormId;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setAttachments(List<String> uploadTokens) {
        this.attachments = uploadTokens;
    }

    public void setCustomFields(List<CustomField> customFields) {
        this.customFields = customFields;
    }

    public void setTicketFormId(Long ticketFormId) {
        this.ticketFormId = ticketFormId;
    }
}
