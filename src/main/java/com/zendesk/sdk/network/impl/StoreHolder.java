/*
 * Pairs a ProviderStore with a StorageStore so both travel as one value; the fields are private
 * with no setters, so they keep the constructor's values.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.storage.StorageStore;

class StoreHolder {

    private ProviderStore providerStore;
    private StorageStore  storageStore;

    StoreHolder(ProviderStore providerStore, StorageStore storageStore) {
        this.providerStore = providerStore;
        this.storageStore = storageStore;
    }

    public ProviderStore getProviderStore() {
        return this.providerStore;
    }

    public StorageStore getStorageStore() {
        return this.storageStore;
    }

}
