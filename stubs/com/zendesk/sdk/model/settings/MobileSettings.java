/* Stand-in for the support SDK's downloaded settings (JSON body of the settings route), written from its callers in this copy. */
package com.zendesk.sdk.model.settings;

public class MobileSettings {

    String authentication;
    boolean helpCenterEnabled;
    String helpCenterLocale;
    boolean rateMyAppEnabled;
    String rateMyAppStoreUrl;
}
