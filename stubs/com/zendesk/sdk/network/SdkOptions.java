/* Stand-in for the support SDK's network options, written from its callers in this copy. */
package com.zendesk.sdk.network;

import java.util.List;

import okhttp3.ConnectionSpec;

public interface SdkOptions {

    ServiceOptions getServiceOptions();

    interface ServiceOptions {

        List<ConnectionSpec> getConnectionSpecs();

        boolean isConfigurationServiceEnabled();
    }
}
