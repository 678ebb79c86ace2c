/* Stand-in for the support SDK's UI settings helper, written from its callers in this copy. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.service.ZendeskCallback;

public interface SettingsHelper {

    void loadSetting(ZendeskCallback<SafeMobileSettings> callback);
}
