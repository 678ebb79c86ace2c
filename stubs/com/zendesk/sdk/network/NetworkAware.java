/* Stand-in for the support SDK's network-state listener, written from its callers in this copy. */
package com.zendesk.sdk.network;

public interface NetworkAware {

    void onNetworkUnavailable();

    void onNetworkAvailable();
}
