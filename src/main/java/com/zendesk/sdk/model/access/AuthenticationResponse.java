/*
 * Wraps the AccessToken from authentication, exposed through one getter.
 */
package com.zendesk.sdk.model.access;

public class AuthenticationResponse {

    AccessToken authentication;

    public AccessToken getAuthentication() {
        return authentication;
    }
}
