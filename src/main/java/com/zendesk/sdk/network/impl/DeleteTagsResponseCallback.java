/*
 * Final step of removing tags. Request errors reach tagsCallback through the base class, and on
 * success the tag list of the user in the server's response is handed to tagsCallback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.UserResponse;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class DeleteTagsResponseCallback extends DelegatingCallback<UserResponse> {
    DeleteTagsResponseCallback(DeleteTagsCallback deleteTagsCallback, ZendeskCallback<List<String>> tagsCallback) {
        super(tagsCallback);
        this.parent = deleteTagsCallback;
    }

    final DeleteTagsCallback parent;

    @Override
    public void onSuccess(UserResponse userResponse) {
        handleDeleteTagsResponse(userResponse);
    }

    public void handleDeleteTagsResponse(UserResponse userResponse) {
        // Skipped when tagsCallback is null, so the result is dropped.
        if (parent.tagsCallback != null) {
            parent.tagsCallback.onSuccess(userResponse.getUser().getTags());
        }
    }
}
