/* Stand-in for the support SDK's ticket custom field (id and value), sent with a new request. */
package com.zendesk.sdk.model.request;

public class CustomField {

    private final Long id;
    private final String value;

    public CustomField(Long id, String value) {
        this.id = id;
        this.value = value;
    }
}
