package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.storage.StorageInjector;

/**
 * Each call builds a new StoreHolder. Both halves of the holder come from the same
 * applicationScope, and the stub variant pairs stub providers with stub storage.
 */
class StoreFactory {

    /**
     * Creates the default data facades for the SDK.
     * @param applicationScope - the application scope to use.
     * @return - the storage and providers wrapped in {@link StoreHolder}.
     */
   static StoreHolder createDefaultStore(final ApplicationScope applicationScope) {
        return new StoreHolder(ProviderFactory.createProviderStore(applicationScope), StorageInjector.injectStorageStore(applicationScope));
    }

    static StoreHolder createStubStore(final ApplicationScope applicationScope) {
        return new StoreHolder(ProviderFactory.createStubProviderStore(applicationScope), StorageInjector.injectStubStorageStore(applicationScope));
    }

}
