/* Stand-in for the support SDK's user field definition. */
package com.zendesk.sdk.model.request;

public class UserField {

    private Long id;
    private String key;
    private String title;

    public Long getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
