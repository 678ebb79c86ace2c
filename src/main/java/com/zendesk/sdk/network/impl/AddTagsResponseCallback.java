/*
 * Final step of adding tags. The base class forwards request errors to tagsCallback, and on
 * success the tag list of the user in the server's reply is passed on.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UserResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class AddTagsResponseCallback extends DelegatingCallback<UserResponse> {
    AddTagsResponseCallback(AddTagsCallback addTagsCallback, ZendeskCallback<List<String>> tagsCallback) {
        super(tagsCallback);
        this.parent = addTagsCallback;
    }

    final AddTagsCallback parent;

    @Override
    public void onSuccess(UserResponse userResponse) {
        handleAddTagsResponse(userResponse);
    }

    public void handleAddTagsResponse(UserResponse userResponse) {
        // With a null tagsCallback the request has still been sent; only the result is dropped.
        if (parent.tagsCallback != null) {
            parent.tagsCallback.onSuccess(userResponse.getUser().getTags());
        }
    }
}
