/*
 * Loads SDK settings by handing the callback straight to BaseProvider.getSdkSettings, so
 * SafeMobileSettings results and errors arrive exactly as that provider reports them.
 */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.SettingsHelper;
import com.zendesk.service.ZendeskCallback;

class SettingsHelperImpl implements SettingsHelper {

    private BaseProvider provider;

    public SettingsHelperImpl(BaseProvider provider) {
        this.provider = provider;
    }

    @Override
    public void loadSetting(ZendeskCallback<SafeMobileSettings> callback) {
        provider.getSdkSettings(callback);
    }
}
