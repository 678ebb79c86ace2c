/* Stand-in for the support SDK's null-safe view of the settings, written from its callers in this copy. */
package com.zendesk.sdk.model.settings;

import com.zendesk.sdk.model.access.AuthenticationType;

public class SafeMobileSettings {

    private final MobileSettings mobileSettings;

    public SafeMobileSettings(MobileSettings mobileSettings) {
        this.mobileSettings = mobileSettings == null ? new MobileSettings() : mobileSettings;
    }

    public MobileSettings getMobileSettings() {
        return mobileSettings;
    }

    public AuthenticationType getAuthenticationType() {
        return AuthenticationType.getAuthType(mobileSettings.authentication);
    }

    public boolean isHelpCenterEnabled() {
        return mobileSettings.helpCenterEnabled;
    }

    public String getHelpCenterLocale() {
        return mobileSettings.helpCenterLocale;
    }

    public boolean isRateMyAppEnabled() {
        return mobileSettings.rateMyAppEnabled;
    }

    public String getRateMyAppStoreUrl() {
        return mobileSettings.rateMyAppStoreUrl;
    }
}
