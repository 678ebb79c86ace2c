/* Stand-in for the support SDK's identity store (device guid, identity, access token), written from its callers in this copy. */
package com.zendesk.sdk.storage;

import android.content.Context;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;

import java.util.UUID;

public class IdentityStorage extends PrefsStorage {

    private static final String UUID_KEY = "uuid", IDENTITY_KEY = "identity", JWT_KEY = "jwt", TOKEN_KEY = "token";

    IdentityStorage(Context context) {
        super(context, "zendesk-identity");
    }

    public String getUUID() {
        String uuid = get(UUID_KEY);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            put(UUID_KEY, uuid);
        }
        return uuid;
    }

    public void storeAccessToken(AccessToken token) {
        put(TOKEN_KEY, token);
    }

    public AccessToken getStoredAccessToken() {
        return get(TOKEN_KEY, AccessToken.class);
    }

    public String getStoredAccessTokenAsBearerToken() {
        AccessToken token = getStoredAccessToken();
        return token == null ? null : "Bearer " + token.getAccessToken();
    }

    public Identity getIdentity() {
        Identity identity = get(IDENTITY_KEY, AnonymousIdentity.class);
        return identity != null ? identity : get(JWT_KEY, JwtIdentity.class);
    }

    public void storeIdentity(Identity identity) {
        put(IDENTITY_KEY, identity instanceof AnonymousIdentity ? identity : null);
        put(JWT_KEY, identity instanceof JwtIdentity ? identity : null);
    }

    /** Keeps only the guid and external id of an anonymous identity; the token issued for the old one is dropped. */
    public void anonymiseIdentity() {
        Identity identity = getIdentity();
        if (identity instanceof AnonymousIdentity) {
            storeIdentity(new AnonymousIdentity.Builder().withExternalIdentifier(((AnonymousIdentity) identity).getExternalId()).build());
            put(TOKEN_KEY, null);
        }
    }
}
