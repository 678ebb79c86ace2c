/*
 * Final step of setting user fields. The base class forwards request errors to userFieldsCallback.
 * On success, the field map of the user in the server's reply, not the map that was sent, is
 * delivered to it when it is not null.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UserResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.Map;

class SetUserFieldsResponseCallback extends DelegatingCallback<UserResponse> {
    SetUserFieldsResponseCallback(SetUserFieldsCallback setUserFieldsCallback, ZendeskCallback<Map<String, String>> userFieldsCallback) {
        super(userFieldsCallback);
        this.parent = setUserFieldsCallback;
    }

    final SetUserFieldsCallback parent;

    @Override
    public void onSuccess(UserResponse userResponse) {
        handleSetUserFieldsResponse(userResponse);
    }

    public void handleSetUserFieldsResponse(UserResponse userResponse) {
        if (parent.userFieldsCallback != null) {
            parent.userFieldsCallback.onSuccess(userResponse.getUser().getUserFields());
        }
    }
}
