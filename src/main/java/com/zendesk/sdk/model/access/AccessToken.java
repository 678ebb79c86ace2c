/*
 * Holds one access token string and compares tokens by that string; the hash is 0 when the string
 * is null.
 */
package com.zendesk.sdk.model.access;

public class AccessToken {

    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AccessToken that = (AccessToken) o;

        // Equal only when both strings are null or both are equal.
        return !(accessToken != null ? !accessToken.equals(that.accessToken) : that.accessToken != null);

    }

    @Override
    public int hashCode() {
        return accessToken != null ? accessToken.hashCode() : 0;
    }
}
