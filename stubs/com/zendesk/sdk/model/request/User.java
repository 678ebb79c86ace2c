/* Stand-in for the support SDK's end user (tags and user fields), written from its callers in this copy. */
package com.zendesk.sdk.model.request;

import java.util.List;
import java.util.Map;

public class User {

    private Long id;
    private String name;
    private List<String> tags;
    private Map<String, String> userFields;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<String> getTags() {
        return tags;
    }

    public Map<String, String> getUserFields() {
        return userFields;
    }
}
