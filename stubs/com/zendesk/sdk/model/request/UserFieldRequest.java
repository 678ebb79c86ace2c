/* Stand-in for the support SDK's user field update body ({"user_fields": {key: value}}). */
package com.zendesk.sdk.model.request;

import java.util.Map;

public class UserFieldRequest {

    private final Map<String, String> userFields;

    public UserFieldRequest(Map<String, String> userFields) {
        this.userFields = userFields;
    }
}
