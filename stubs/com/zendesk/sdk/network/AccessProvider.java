/* Stand-in for the support SDK's access-token provider, written from its callers in this copy. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.service.ZendeskCallback;

public interface AccessProvider {

    void getAndStoreAuthTokenViaAnonymous(AnonymousIdentity identity, ZendeskCallback<AccessToken> callback);

    void getAndStoreAuthTokenViaJwt(JwtIdentity identity, ZendeskCallback<AccessToken> callback);
}
