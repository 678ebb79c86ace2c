/*
 * Pulls the AccessToken out of an authentication response so RetrofitZendeskCallbackAdapter can
 * hand the callback a token; AuthTokenClient shares one static instance, which works because this
 * class holds no state.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AuthenticationResponse;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;

/**
 * Adapts an {@link AuthenticationResponse} to an
 * {@link AccessToken}.
 *
 */
final class AuthenticationResponseExtractor implements RetrofitZendeskCallbackAdapter.RequestExtractor<AuthenticationResponse, AccessToken> {

	@Override
    public AccessToken extract(final AuthenticationResponse source) {
        return extractToken(source);
    }

    public AccessToken extractToken(final AuthenticationResponse source) {
        return source.getAuthentication();
    }

}
