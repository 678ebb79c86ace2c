/*
 * Permits the Rate My App dialog only when the mobile settings held by ZendeskConfig have Rate My
 * App enabled.
 */
package com.zendesk.sdk.rating.impl;

import android.content.Context;

import com.zendesk.sdk.network.impl.ZendeskConfig;
import com.zendesk.sdk.rating.RateMyAppRule;

/**
 * This class handles the Rate my app rules from the settings.
 */
public class SettingsRateMyAppRule implements RateMyAppRule {

    private final Context mContext;

    public SettingsRateMyAppRule(final Context stateContext) {
        mContext = (stateContext != null)
                ? stateContext.getApplicationContext()
                : null;
    }

    @Override
    public boolean permitsShowOfDialog() {
        // A null constructor context makes the rule refuse without reading the settings.
        return (mContext == null)
                ? false
                : ZendeskConfig.INSTANCE.getMobileSettings().isRateMyAppEnabled();
    }
}
