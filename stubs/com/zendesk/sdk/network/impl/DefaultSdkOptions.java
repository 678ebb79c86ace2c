/* Stand-in for the support SDK's default options; the service options are the present ServiceOptionsImpl. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.SdkOptions;

public class DefaultSdkOptions implements SdkOptions {

    @Override
    public ServiceOptions getServiceOptions() {
        return new ServiceOptionsImpl(this);
    }
}
