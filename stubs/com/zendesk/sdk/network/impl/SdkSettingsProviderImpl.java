/* Stand-in for the support SDK's settings provider: downloads through SdkSettingsRequests and stores the settings. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.storage.SdkSettingsStorage;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.LocaleUtil;

import java.util.Locale;

class SdkSettingsProviderImpl implements SdkSettingsProvider {

    private final SdkSettingsRequests requests;
    private final Locale locale;
    private final SdkSettingsStorage storage;
    private final String appId;

    SdkSettingsProviderImpl(SdkSettingsRequests requests, Locale locale, SdkSettingsStorage storage, String appId) {
        this.requests = requests;
        this.locale = locale;
        this.storage = storage;
        this.appId = appId;
    }

    @Override
    public void getSettings(final ZendeskCallback<SafeMobileSettings> callback) {
        requests.getSdkSettings(appId, LocaleUtil.toLanguageTag(locale), new DelegatingCallback<MobileSettings>(callback) {
            @Override
            public void onSuccess(MobileSettings mobileSettings) {
                SafeMobileSettings settings = new SafeMobileSettings(mobileSettings);
                storage.storeSettings(settings);
                if (callback != null) {
                    callback.onSuccess(settings);
                }
            }
        });
    }
}
