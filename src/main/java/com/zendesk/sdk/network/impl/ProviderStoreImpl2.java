/*
 * Provides a ProviderStore whose seven providers are all built by StubProviderFactory.createStub
 * for their interfaces. Each instance is created once in the constructor and kept in a final
 * field, so repeated calls to an accessor return the same object.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.network.HelpCenterProvider;
import com.zendesk.sdk.network.PushRegistrationProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.network.SdkSettingsProvider;
import com.zendesk.sdk.network.SettingsHelper;
import com.zendesk.sdk.network.UploadProvider;
import com.zendesk.sdk.network.UserProvider;

class ProviderStoreImpl2 implements ProviderStore {
	
	final UserProvider              userProvider;
	final HelpCenterProvider		helpCenterProvider;
	final PushRegistrationProvider 	pushRegistrationProvider;
	final RequestProvider 			requestProvider;
	final UploadProvider 			uploadProvider;
	final SdkSettingsProvider 		sdkSettingsProvider;
	final SettingsHelper 			settingsHelper;
	
	/**
	 * All seven stubs are built eagerly at construction rather than on first request, so a failure
	 * in createStub surfaces when the store is constructed.
	 */
	ProviderStoreImpl2() {
		userProvider 			= StubProviderFactory.createStub(UserProvider.class);
		helpCenterProvider 		= StubProviderFactory.createStub(HelpCenterProvider.class);
		pushRegistrationProvider= StubProviderFactory.createStub(PushRegistrationProvider.class);
		requestProvider 		= StubProviderFactory.createStub(RequestProvider.class);
		uploadProvider 			= StubProviderFactory.createStub(UploadProvider.class);
		sdkSettingsProvider 	= StubProviderFactory.createStub(SdkSettingsProvider.class);
		settingsHelper 			= StubProviderFactory.createStub(SettingsHelper.class);
	}
	
	@Override
	public UserProvider userProvider() {
		return userProvider;
	}

	@Override
	public HelpCenterProvider helpCenterProvider() {
		return helpCenterProvider;
	}

	@Override
	public PushRegistrationProvider pushRegistrationProvider() {
		return pushRegistrationProvider;
	}

	@Override
	public RequestProvider requestProvider() {
		return requestProvider;
	}

	@Override
	public UploadProvider uploadProvider() {
		return uploadProvider;
	}

	@Override
	public SdkSettingsProvider sdkSettingsProvider() {
		return sdkSettingsProvider;
	}

	@Override
	public SettingsHelper uiSettingsHelper() {
		// The SettingsHelper is exposed under the name uiSettingsHelper, which is the method this
		// class overrides from ProviderStore.
		return settingsHelper;
	}

}
