/*
 * Fixed service options: connections are limited to the MODERN_TLS spec and the configuration
 * service is reported as disabled, since neither method reads the parent DefaultSdkOptions.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.SdkOptions;

import java.util.Arrays;
import java.util.List;

import okhttp3.ConnectionSpec;

class ServiceOptionsImpl implements SdkOptions.ServiceOptions {

    ServiceOptionsImpl(DefaultSdkOptions parent) {
        this.options = parent;
    }

    final DefaultSdkOptions options;

    @Override
    public List<ConnectionSpec> getConnectionSpecs() {
        return Arrays.asList(ConnectionSpec.MODERN_TLS);
    }

    @Override
    public boolean isConfigurationServiceEnabled() {
        return false;
    }
}
