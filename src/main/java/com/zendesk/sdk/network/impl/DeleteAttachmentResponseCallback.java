/*
 * Final step of deleting an attachment. The base class forwards request errors to callback, and a
 * successful Void reply is passed straight on when callback is not null.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.service.ZendeskCallback;

class DeleteAttachmentResponseCallback extends DelegatingCallback<Void> {

    DeleteAttachmentResponseCallback(DeleteAttachmentCallback deleteAttachmentCallback, ZendeskCallback<Void> callback) {
        super(callback);
        this.parent = deleteAttachmentCallback;
    }

    final DeleteAttachmentCallback parent;

    @Override
    public void onSuccess(Void aVoid) {
        handleDeleteResponse(aVoid);
    }

    public void handleDeleteResponse(Void aVoid) {
        if (parent.callback != null) {
            parent.callback.onSuccess(aVoid);
        }
    }
}
