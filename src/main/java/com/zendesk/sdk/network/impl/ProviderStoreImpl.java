package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.PushRegistrationProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.network.SettingsHelper;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.sdk.network.UserProvider;

/**
 * Holds one instance of each of the seven SDK providers and helpers and hands them out unchanged.
 * The references are fixed in the constructor, so every call to a getter returns the same object
 * for the life of this store.
 */
class ProviderStoreImpl implements ProviderStore {

    private final UserProvider userProvider;
    private final HelpCenterProvider helpCenterProvider;
    private final PushRegistrationProvider pushRegistrationProvider;
    private final RequestProvider requestProvider;
    private final UploadProvider uploadProvider;
    private final SdkSettingsProvider sdkSettingsProvider;
    private final SettingsHelper uiSettingsHelper;

    /**
     * No argument is checked, so a null passed here is returned as null by the matching getter.
     */
    ProviderStoreImpl(UserProvider userProvider,
                  HelpCenterProvider helpCenterProvider,
                  PushRegistrationProvider pushRegistrationProvider,
                  RequestProvider requestProvider,
                  UploadProvider uploadProvider,
                  SdkSettingsProvider sdkSettingsProvider,
                  SettingsHelper uiSettingsHelper) {

        // Each argument is kept as given; none is wrapped or copied.
        this.userProvider = userProvider;
        this.helpCenterProvider = helpCenterProvider;
        this.pushRegistrationProvider = pushRegistrationProvider;
        this.requestProvider = requestProvider;
        this.uploadProvider = uploadProvider;
        this.sdkSettingsProvider = sdkSettingsProvider;
        this.uiSettingsHelper = uiSettingsHelper;
    }

    @Override
    public UserProvider userProvider() {
        return this.userProvider;
    }

    @Override
    public HelpCenterProvider helpCenterProvider() {
        return this.helpCenterProvider;
    }

    @Override
    public PushRegistrationProvider pushRegistrationProvider() {
        return this.pushRegistrationProvider;
    }

    @Override
    public RequestProvider requestProvider() {
        return this.requestProvider;
    }

    @Override
    public UploadProvider uploadProvider() {
        return this.uploadProvider;
    }

    @Override
    public SdkSettingsProvider sdkSettingsProvider() {
        return this.sdkSettingsProvider;
    }

    @Override
    public SettingsHelper uiSettingsHelper() {
        return this.uiSettingsHelper;
    }

}
