/*
 * Forwards a successfully fetched JWT access token to a callback and overrides only onSuccess,
 * leaving other callback methods to DelegatingCallback, which holds the delegate.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.service.ZendeskCallback;

class JwtTokenCallback extends DelegatingCallback {

	final BaseProviderImpl provider;
	final ZendeskCallback callback;
	
	JwtTokenCallback(final BaseProviderImpl provider, final ZendeskCallback delegate, final ZendeskCallback callback) {
		super(delegate);
		this.provider = provider;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Object param) {
		// A non-AccessToken result throws ClassCastException.
		onTokenReceived((AccessToken)param);
	}

	public void onTokenReceived(final AccessToken token) {
		if (callback != null) {
			callback.onSuccess(token);
		}
	}
	
}
