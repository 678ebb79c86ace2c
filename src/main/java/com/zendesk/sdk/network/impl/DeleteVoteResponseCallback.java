/*
 * Receives the delete-vote response and passes its Void result to the parent DeleteVoteCallback's
 * callback, skipping delivery when that callback is null.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.service.ZendeskCallback;

class DeleteVoteResponseCallback extends DelegatingCallback<Void> {
    final DeleteVoteCallback parent;

    DeleteVoteResponseCallback(DeleteVoteCallback parent, ZendeskCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void aVoid) {
        if (parent.callback != null) {
            parent.callback.onSuccess(aVoid);
        }
    }
}
