/*
 * Supplies SDK settings and an access token, using stored values when it can and fetching over the
 * network otherwise. configureSdk starts a chain: getSdkSettings hands settings to
 * ConfigureSdkCallback, which calls getAccessToken, and SdkConfigurationCallback then combines the
 * token with those settings into an SdkConfiguration for the caller. getAccessToken chooses an
 * anonymous or JWT token request by matching the settings' authentication type against the stored
 * identity. It wraps the callback in AnonymousTokenCallback or JwtTokenCallback to match.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.access.AnonymousIdentity;
import com.zendesk.sdk.model.access.AuthenticationType;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.access.JwtIdentity;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.AccessProvider;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.storage.IdentityStorage;
import com.zendesk.sdk.storage.SdkSettingsStorage;
import com.zendesk.service.ErrorResponseAdapter;
import com.zendesk.service.ZendeskCallback;

import java.util.concurrent.TimeUnit;

class BaseProviderImpl implements BaseProvider {

    private final AccessProvider accessProvider;
    private final IdentityStorage identityStorage;
    private final SdkSettingsStorage sdkSettingsStorage;
    private SdkSettingsProvider sdkSettingsProvider;

    public BaseProviderImpl(final AccessProvider accessProvider, final SdkSettingsStorage sdkSettingsStorage, final IdentityStorage identityStorage, SdkSettingsProvider sdkSettingsProvider) {
        this.accessProvider = accessProvider;
        this.identityStorage = identityStorage;
        this.sdkSettingsStorage = sdkSettingsStorage;
        this.sdkSettingsProvider = sdkSettingsProvider;
    }

    @Override
    public void configureSdk(ZendeskCallback<SdkConfiguration> callback) {
        getSdkSettings(new ConfigureSdkCallback(this, callback));
    }

    @Override
    public void getSdkSettings(ZendeskCallback<SafeMobileSettings> callback) {

        final boolean hasStoredSdkSettings = sdkSettingsStorage.hasStoredSdkSettings();
        // Stored settings count as current only within one hour, and both flags must hold to skip
        // the download, so settings older than an hour are fetched again.
        final boolean isStoredSdkSettingsStillValid = sdkSettingsStorage.areSettingsUpToDate(1, TimeUnit.HOURS);

        if (hasStoredSdkSettings && isStoredSdkSettingsStillValid) {
            Logger.d("BaseProvider", "Settings available - skipping download");
            if (callback != null) {
                callback.onSuccess(sdkSettingsStorage.getStoredSettings());
            }
        } else {
            Logger.d("BaseProvider", "Downloading settings: 'hasStoredSetting': %b | 'areSettingsUpToDate:' %b", hasStoredSdkSettings, isStoredSdkSettingsStillValid);
            // The callback goes to the provider unchecked, unlike the cached path, which skips a
            // null callback.
            sdkSettingsProvider.getSettings(callback);
        }
    }

    @Override
    public void getAccessToken(final SafeMobileSettings settings, final ZendeskCallback<AccessToken> callback){
        final AccessToken storedToken = identityStorage.getStoredAccessToken();

        // With a null callback a stored token does not end the method; control falls through and a
        // new token is requested.
        if (storedToken != null) {
            Logger.d("BaseProvider", "We have a stored access token so we will use that.");
            if (callback != null) {
                callback.onSuccess(storedToken);
                return;
            }
        }

        // Either we didn't have an access token or we didn't want a success
        Logger.d("BaseProvider", "We do not have a stored access token.");

        final Identity                identity = identityStorage.getIdentity();
        final AuthenticationType authType = settings.getAuthenticationType();

        // The type and the identity class must both agree; for example, ANONYMOUS settings with a
        // JwtIdentity land in the error branch. The same callback is passed both as delegate and
        // as the success target.
        if (AuthenticationType.ANONYMOUS.equals(authType) && identity instanceof AnonymousIdentity) {
            accessProvider.getAndStoreAuthTokenViaAnonymous((AnonymousIdentity) identity, new AnonymousTokenCallback(this, callback, callback));
        } else if (AuthenticationType.JWT.equals(authType) && identity instanceof JwtIdentity) {
            accessProvider.getAndStoreAuthTokenViaJwt((JwtIdentity) identity, new JwtTokenCallback(this, callback, callback));
        } else {
            // Stored settings are deleted before the mismatch is reported to the callback as an
            // ErrorResponseAdapter.
            sdkSettingsStorage.deleteStoredSettings();
            String errorMessage = new AuthenticationDescription(authType, identity).getDescription();

            Logger.e("BaseProvider", errorMessage);
            if (callback != null) {
                callback.onError(new ErrorResponseAdapter(errorMessage));
            }
        }
    }

}
