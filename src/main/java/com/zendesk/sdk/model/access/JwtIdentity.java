/*
 * An Identity carrying a JWT string, which getJwtUserIdentifier returns unchanged; equality and
 * hashing depend on that string alone.
 */
package com.zendesk.sdk.model.access;

import com.zendesk.logger.Logger;
import com.zendesk.util.StringUtils;

public class JwtIdentity implements Identity {

    private static final String LOG_TAG = JwtIdentity.class.getSimpleName();

    private String token;

    public JwtIdentity(String jwtToken) {
        // A null or empty token is only logged as an error, not rejected, so the object is still
        // built with that value.
        if (StringUtils.isEmpty(jwtToken)) {
            Logger.e(LOG_TAG, "A null or empty JWT was specified. This will not work. Please check " +
                    "your initialisation of JwtIdentity!");
        }
        token = jwtToken;
    }

    public String getJwtUserIdentifier() {
        return token;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        JwtIdentity that = (JwtIdentity) o;

        // Null-safe comparison, so two identities with null tokens are equal.
        return !(token != null ? !token.equals(that.token) : that.token != null);

    }

    @Override
    public int hashCode() {
        return token != null ? token.hashCode() : 0;
    }
}
