/* Stand-in for the support SDK's cancellable callback wrapper, written from its callers in this copy. */
package com.zendesk.service;

public class SafeZendeskCallback<T> extends ZendeskCallback<T> {

    private ZendeskCallback<T> callback;

    private SafeZendeskCallback(ZendeskCallback<T> callback) {
        this.callback = callback;
    }

    public static <T> SafeZendeskCallback<T> from(ZendeskCallback<T> callback) {
        return new SafeZendeskCallback<>(callback);
    }

    public void cancel() {
        callback = null;
    }

    @Override
    public void onSuccess(T result) {
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(ErrorResponse error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
