/* Stand-in for the support SDK's user field list answer ({"user_fields": [...]}). */
package com.zendesk.sdk.model.request;

import java.util.List;

public class UserFieldResponse {

    private List<UserField> userFields;

    public List<UserField> getUserFields() {
        return userFields;
    }
}
