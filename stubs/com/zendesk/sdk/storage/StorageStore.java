/* Stand-in for the support SDK's set of stores, written from its callers in this copy. */
package com.zendesk.sdk.storage;

public class StorageStore {

    private final SdkSettingsStorage sdkSettingsStorage;
    private final IdentityStorage identityStorage;
    private final SdkStorage sdkStorage;
    private final RequestStorage requestStorage;

    StorageStore(SdkSettingsStorage sdkSettingsStorage, IdentityStorage identityStorage, SdkStorage sdkStorage, RequestStorage requestStorage) {
        this.sdkSettingsStorage = sdkSettingsStorage;
        this.identityStorage = identityStorage;
        this.sdkStorage = sdkStorage;
        this.requestStorage = requestStorage;
    }

    public SdkSettingsStorage sdkSettingsStorage() {
        return sdkSettingsStorage;
    }

    public IdentityStorage identityStorage() {
        return identityStorage;
    }

    public SdkStorage sdkStorage() {
        return sdkStorage;
    }

    public RequestStorage requestStorage() {
        return requestStorage;
    }
}
