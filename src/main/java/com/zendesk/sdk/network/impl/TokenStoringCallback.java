/*
 * Saves a fetched access token to the holder's accessTokenStorage, then passes it to the callback;
 * the token is stored even when the callback is null, and only onSuccess is overridden.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.service.ZendeskCallback;

class TokenStoringCallback extends DelegatingCallback {

	final AccessProviderImpl holder;
	final ZendeskCallback callback;
	
	TokenStoringCallback(final AccessProviderImpl holder, final ZendeskCallback delegate, final ZendeskCallback callback) {
		super(delegate);
		this.holder = holder;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Object param) {
		onTokenReceived((AccessToken)param);
	}

	public void onTokenReceived(final AccessToken token) {
		holder.accessTokenStorage.storeAccessToken(token);
		if (callback != null) {
			callback.onSuccess(token);
		}
	}
	
}
