package com.zendesk.sdk.feedback;

/**
 * Stand-in for the support SDK's feedback configuration, which no registry serves here: the app
 * overrides the subject of the request that the contact form would create; the form started with
 * no configuration takes this default (an empty subject).
 */
public abstract class BaseZendeskFeedbackConfiguration {
    public String getRequestSubject() {
        return "";
    }
}
