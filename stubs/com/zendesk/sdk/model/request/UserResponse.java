/* Stand-in for the support SDK's user answer wrapper ({"user": ...}). */
package com.zendesk.sdk.model.request;

public class UserResponse {

    private User user;

    public User getUser() {
        return user;
    }
}
