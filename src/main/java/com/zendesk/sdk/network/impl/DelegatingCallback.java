package com.zendesk.sdk.network.impl;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

/**
 * Delegating callbacks to the callbacks from the users when something went wrong.
 *
 * @param <E> the result type
 */
abstract class DelegatingCallback<E> extends ZendeskCallback<E> {

    /**
     * Raw type so subclasses can forward errors to a callback whose result type differs from E; it
     * may be null, and errors are then dropped.
     */
    private final ZendeskCallback callback;

    DelegatingCallback(ZendeskCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards the error to the wrapped callback, if there is one.
     */
    @Override
    public void onError(final ErrorResponse error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
