package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AuthenticationRequestWrapper;
import com.zendesk.sdk.model.access.AuthenticationResponse;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.network.AccessService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

/**
 * Client for the authorization token operations.
 *
 */
class AuthTokenClient {
	
    private final AccessService accessService;

    /**
     * One shared extractor is enough because AuthenticationResponseExtractor has no state. The
     * callback receives the AccessToken, not the raw AuthenticationResponse.
     */
    private static final RetrofitZendeskCallbackAdapter.RequestExtractor<AuthenticationResponse, AccessToken> authExtractor = new AuthenticationResponseExtractor();

    public AuthTokenClient(AccessService accessService) {
        this.accessService = accessService;
    }

    /**
     * Method to get an {@link com.zendesk.sdk.model.access.AccessToken}
     *
     * @param identity Identity to be sent to the server, this could be a {@link com.zendesk.sdk.model.access.JwtIdentity} or {@link com.zendesk.sdk.model.access.AnonymousIdentity}
     * @param callback A callback containing the {@link com.zendesk.sdk.model.access.AccessToken}
     */
    void requestAuthToken(final Identity identity, final ZendeskCallback<AccessToken> callback) {
        AuthenticationRequestWrapper requestWrapper = new AuthenticationRequestWrapper();
        requestWrapper.setUser(identity);
        accessService.getAuthToken(requestWrapper).enqueue(new RetrofitZendeskCallbackAdapter<AuthenticationResponse, AccessToken>(callback, authExtractor));
    }

    /**
     * Builds the same request wrapper as requestAuthToken and differs only in the endpoint it
     * calls, getAuthTokenForAnonymous.
     */
    void requestAnonymousAuthToken(final Identity identity, final ZendeskCallback<AccessToken> callback) {
        AuthenticationRequestWrapper requestWrapper = new AuthenticationRequestWrapper();
        requestWrapper.setUser(identity);
        accessService.getAuthTokenForAnonymous(requestWrapper).enqueue(new RetrofitZendeskCallbackAdapter<AuthenticationResponse, AccessToken>(callback, authExtractor));
    }
}
