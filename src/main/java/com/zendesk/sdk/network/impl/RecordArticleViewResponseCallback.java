/*
 * Handles a successful record-view response, then passes the Void result to the parent's callback
 * when that callback is not null.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.service.ZendeskCallback;

class RecordArticleViewResponseCallback extends DelegatingCallback<Void> {
    final RecordArticleViewCallback parent;

    RecordArticleViewResponseCallback(RecordArticleViewCallback parent, ZendeskCallback callback) {
        super(callback);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // Once the view has been recorded, reset the unique search result click.
        parent.provider.sessionCache.unsetUniqueSearchResultClick();
        if (parent.callback != null) {
            parent.callback.onSuccess(aVoid);
        }
    }
}
