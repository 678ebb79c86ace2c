/*
 * Pairs each authentication kind with its string form, "jwt" or "anonymous", and maps that string
 * back to a constant.
 */
package com.zendesk.sdk.model.access;

public enum AuthenticationType {

    JWT("jwt"),
    ANONYMOUS("anonymous");

    private String authenticationType;

    AuthenticationType(String s) {
        this.authenticationType = s;
    }

    /**
     * The match is exact and case-sensitive, so null or any other string, such as "JWT", returns
     * null.
     */
    public static AuthenticationType getAuthType(String s) {
        if (JWT.authenticationType.equals(s)) {
            return JWT;
        } else if (ANONYMOUS.authenticationType.equals(s)) {
            return ANONYMOUS;
        }

        return null;
    }

    public String getAuthenticationType() {
        return authenticationType;
    }
}
