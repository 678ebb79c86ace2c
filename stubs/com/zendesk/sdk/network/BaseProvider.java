/* Stand-in for the support SDK's settings-and-token provider, written from its callers in this copy. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.access.AccessToken;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.service.ZendeskCallback;

public interface BaseProvider {

    void configureSdk(ZendeskCallback<SdkConfiguration> callback);

    void getSdkSettings(ZendeskCallback<SafeMobileSettings> callback);

    void getAccessToken(SafeMobileSettings settings, ZendeskCallback<AccessToken> callback);
}
