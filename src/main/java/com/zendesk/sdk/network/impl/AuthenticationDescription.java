/*
 * Builds a fixed, human-readable text that compares the authentication type the settings expect
 * with the kind of identity stored locally. The text is built once in the constructor and
 * getDescription returns that same string each time. For example, expected ANONYMOUS with a
 * JwtIdentity gives "The expected type of authentication is anonymous.\nThe local identity is
 * present.\nThe local identity is jwt."
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.AuthenticationType;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;

class AuthenticationDescription {

    private final String description;

    AuthenticationDescription(AuthenticationType expected, Identity localIdentity) {
        final StringBuilder builder = new StringBuilder(160);
        builder.append("The expected type of authentication is ");
        // A null expected type gets its own hint, and an expected type other than ANONYMOUS or JWT
        // adds no word after "is ".
        if (expected == null) {
            builder.append("null. Check that settings have been downloaded.");
        } else if (expected == AuthenticationType.ANONYMOUS) {
            builder.append("anonymous.");
        } else if (expected == AuthenticationType.JWT) {
            builder.append("jwt.");
        }
        builder.append('\n');
        builder.append("The local identity is");
        if (localIdentity == null) {
            builder.append(" not");
        }
        builder.append(" present.\n");

        // With no local identity the text ends after "not present.\n" and this third line is left
        // out.
        if (localIdentity != null) {
            builder.append("The local identity is ");
            if (localIdentity instanceof AnonymousIdentity) {
                builder.append("anonymous.");
            } else if (localIdentity instanceof JwtIdentity) {
                builder.append("jwt.");
            } else {
                builder.append("unknown.");
            }
        }

        this.description = builder.toString();
    }

    public String getDescription() {
        return description;
    }
}
