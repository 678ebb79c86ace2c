package com.zendesk.sdk.model.access;

/**
 * Wraps an identity under the user key
 */
public class AuthenticationRequestWrapper {

    /**
     * Write-only: there is no getter in this class.
     */
    private Identity user;

    public void setUser(Identity user) {
        this.user = user;
    }
}
