/* Stand-in for the support SDK's access provider: asks AuthTokenClient for a token and stores it through the present token-storing callbacks. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.network.AccessProvider;
import com.zendesk.sdk.storage.IdentityStorage;
import com.zendesk.service.ZendeskCallback;

class AccessProviderImpl implements AccessProvider {

    final IdentityStorage accessTokenStorage;
    private final AuthTokenClient authTokenClient;

    AccessProviderImpl(IdentityStorage accessTokenStorage, AuthTokenClient authTokenClient) {
        this.accessTokenStorage = accessTokenStorage;
        this.authTokenClient = authTokenClient;
    }

    @Override
    public void getAndStoreAuthTokenViaAnonymous(AnonymousIdentity identity, ZendeskCallback<AccessToken> callback) {
        authTokenClient.requestAnonymousAuthToken(identity, new TokenStoringCallback(this, callback, callback));
    }

    @Override
    public void getAndStoreAuthTokenViaJwt(JwtIdentity identity, ZendeskCallback<AccessToken> callback) {
        authTokenClient.requestAuthToken(identity, new TokenStoringCallbackTwo(this, callback, callback));
    }
}
