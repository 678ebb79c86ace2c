/*
 * Thin wrapper over SdkSettingsService. getSdkSettings starts an asynchronous fetch of the
 * MobileSettings for an application id and locale, and RetrofitZendeskCallbackAdapter turns the
 * Retrofit result into calls on the given ZendeskCallback.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.settings.MobileSettings;
import com.zendesk.sdk.network.SdkSettingsService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

class SdkSettingsRequests {

    private final SdkSettingsService sdkSettingsService;

    SdkSettingsRequests(SdkSettingsService sdkSettingsService) {
        this.sdkSettingsService = sdkSettingsService;
    }

    public void getSdkSettings(String applicationId,
                               String locale,
                               ZendeskCallback<MobileSettings> callback) {
        sdkSettingsService.getSettings(applicationId, locale).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }
}
