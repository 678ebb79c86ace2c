/*
 * Last step of fetching user fields. The base class forwards request errors to callback, and on
 * success the UserField list taken from the UserFieldResponse is delivered to callback. If
 * callback is null, the result is dropped.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UserField;
import com.zendesk.sdk.model.request.UserFieldResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class GetUserFieldsResponseCallback extends DelegatingCallback<UserFieldResponse> {
    GetUserFieldsResponseCallback(GetUserFieldsCallback getUserFieldsCallback, ZendeskCallback<List<UserField>> callback) {
        super(callback);
        this.parent = getUserFieldsCallback;
    }

    final GetUserFieldsCallback parent;

    @Override
    public void onSuccess(UserFieldResponse userResponse) {
        handleUserFieldsResponse(userResponse);
    }

    public void handleUserFieldsResponse(UserFieldResponse userResponse) {
        if (parent.callback != null) {
            parent.callback.onSuccess(userResponse.getUserFields());
        }
    }
}
