/* Stand-in for the support SDK's settings cache (settings and when they were stored), written from its callers in this copy. */
package com.zendesk.sdk.storage;

import android.content.Context;

import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.model.settings.SafeMobileSettings;

import java.util.concurrent.TimeUnit;

public class SdkSettingsStorage extends PrefsStorage {

    private static final String SETTINGS_KEY = "settings", STORED_AT_KEY = "stored_at";

    SdkSettingsStorage(Context context) {
        super(context, "zendesk-settings");
    }

    public void storeSettings(SafeMobileSettings settings) {
        put(SETTINGS_KEY, settings.getMobileSettings());
        put(STORED_AT_KEY, String.valueOf(System.currentTimeMillis()));
    }

    public boolean hasStoredSdkSettings() {
        return get(SETTINGS_KEY) != null;
    }

    public boolean areSettingsUpToDate(long duration, TimeUnit unit) {
        String storedAt = get(STORED_AT_KEY);
        return storedAt != null && System.currentTimeMillis() - Long.parseLong(storedAt) < unit.toMillis(duration);
    }

    public SafeMobileSettings getStoredSettings() {
        MobileSettings settings = get(SETTINGS_KEY, MobileSettings.class);
        return settings == null ? null : new SafeMobileSettings(settings);
    }

    public void deleteStoredSettings() {
        clearUserData();
    }
}
