/* Stand-in for the support SDK's storage injector: stores on the scope's context (none for the stub scope, so nothing is kept). */
package com.zendesk.sdk.storage;

import com.zendesk.sdk.network.impl.ApplicationScope;

public final class StorageInjector {

    private static final HelpCenterSessionCache SESSION_CACHE = new HelpCenterSessionCache();

    private StorageInjector() {
    }

    public static IdentityStorage injectCachedIdentityStorage(ApplicationScope scope) {
        return new IdentityStorage(scope.getContext());
    }

    public static SdkSettingsStorage injectCachedSdkSettingsStorage(ApplicationScope scope) {
        return new SdkSettingsStorage(scope.getContext());
    }

    public static RequestStorage injectCachedRequestStorage(ApplicationScope scope) {
        return new RequestStorage(scope.getContext());
    }

    public static HelpCenterSessionCache injectCachedHelpCenterSessionCache(ApplicationScope scope) {
        return SESSION_CACHE;
    }

    public static StorageStore injectStorageStore(ApplicationScope scope) {
        return new StorageStore(injectCachedSdkSettingsStorage(scope), injectCachedIdentityStorage(scope),
                new SdkStorage(), injectCachedRequestStorage(scope));
    }

    public static StorageStore injectStubStorageStore(ApplicationScope scope) {
        return injectStorageStore(scope);
    }
}
