/* Stand-in for the support SDK's push registration answer ({"identifier": ...}). */
package com.zendesk.sdk.model.push;

public class PushRegistrationResponse {

    private String identifier;

    public String getIdentifier() {
        return identifier;
    }
}
