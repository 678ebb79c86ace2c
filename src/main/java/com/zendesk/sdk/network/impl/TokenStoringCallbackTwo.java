/*
 * Follows the same steps as TokenStoringCallback: a fetched token is written to the holder's
 * accessTokenStorage first, so it is saved before the callback sees it and even when the callback
 * is null.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.service.ZendeskCallback;

class TokenStoringCallbackTwo extends DelegatingCallback {

	final AccessProviderImpl holder;
	final ZendeskCallback callback;
	
	TokenStoringCallbackTwo(final AccessProviderImpl holder, final ZendeskCallback delegate, final ZendeskCallback callback) {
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
