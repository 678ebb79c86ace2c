/*
 * Last step of fetching the user. Request errors reach callback through the base class, and on
 * success the User unwrapped from the UserResponse is delivered to callback when one was given.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.User;
import com.zendesk.sdk.model.request.UserResponse;
import com.zendesk.service.ZendeskCallback;

class GetUserResponseCallback extends DelegatingCallback<UserResponse> {
    GetUserResponseCallback(GetUserCallback2 parent, ZendeskCallback<User> callback) {
        super(callback);
        this.parent = parent;
    }

    final GetUserCallback2 parent;

    @Override
    public void onSuccess(UserResponse userResponse) {
        handleGetUserResponse(userResponse);
    }

    public void handleGetUserResponse(UserResponse userResponse) {
        if (parent.callback != null) {
            parent.callback.onSuccess(userResponse.getUser());
        }
    }
}
