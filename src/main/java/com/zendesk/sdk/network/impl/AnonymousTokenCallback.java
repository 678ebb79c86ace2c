/*
 * Passes a successfully fetched anonymous access token on to a callback; it overrides only
 * onSuccess, so other callback methods come from DelegatingCallback, which is given the delegate.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.service.ZendeskCallback;

class AnonymousTokenCallback extends DelegatingCallback {

    final BaseProviderImpl provider;
    final ZendeskCallback  callback;

    AnonymousTokenCallback(final BaseProviderImpl provider, final ZendeskCallback delegate, final ZendeskCallback callback) {
        super(delegate);
        this.provider = provider;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object param) {
        onTokenReceived((AccessToken) param);
    }

    public void onTokenReceived(final AccessToken token) {
        // A null callback drops the token silently.
        if (callback != null) {
            callback.onSuccess(token);
        }
    }

}
