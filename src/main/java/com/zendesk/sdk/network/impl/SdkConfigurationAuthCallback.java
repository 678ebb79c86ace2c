/*
 * Continues a help center load once an SdkConfiguration is ready. It checks the mobile settings
 * through the provider and, if the check passes, loads with the bearer header and parameters built
 * from those settings.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.service.ZendeskCallback;

class SdkConfigurationAuthCallback extends DelegatingCallback {

	final HelpCenterProviderImpl provider;
	final ZendeskCallback callback;
	
	SdkConfigurationAuthCallback(final HelpCenterProviderImpl provider, final ZendeskCallback delegate, final ZendeskCallback callback) {
		super(delegate);
		this.provider = provider;
		this.callback = callback;
	}
	
	@Override
	public void onSuccess(Object param) {
		onConfigurationLoaded((SdkConfiguration)param);
	}
	
	public void onConfigurationLoaded(final SdkConfiguration configuration) {
		// Only continue with the request when the settings check does not stop it
		if (!provider.sanityCheckFailed(callback, configuration.getMobileSettings())) {
			provider.helpCenterService.load(
					configuration.getBearerAuthorizationHeader(),
					provider.parameterFor(configuration.getMobileSettings()),
					callback);
		}
	}
	
}
