/* Stand-in for the support SDK's settings-plus-token pair, written from its callers in this copy. */
package com.zendesk.sdk.model;

import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.settings.SafeMobileSettings;

public class SdkConfiguration {

    private final AccessToken accessToken;
    private final SafeMobileSettings mobileSettings;

    public SdkConfiguration(AccessToken accessToken, SafeMobileSettings mobileSettings) {
        this.accessToken = accessToken;
        this.mobileSettings = mobileSettings;
    }

    public String getBearerAuthorizationHeader() {
        return accessToken == null ? null : "Bearer " + accessToken.getAccessToken();
    }

    public SafeMobileSettings getMobileSettings() {
        return mobileSettings;
    }
}
