package com.zendesk.sdk.rating.impl;

import android.content.Context;

import com.zendesk.sdk.rating.RateMyAppRule;
import com.zendesk.sdk.util.NetworkUtils;

/**
 * This will ensure that the device has a valid connection in order to send through feedback.
 */
public class NetworkRateMyAppRule implements RateMyAppRule {

    private final Context mContext;

    public NetworkRateMyAppRule(final Context applicationContext) {
        // Keeps the application context, or null when given null.
        mContext = (applicationContext != null)
                ? applicationContext.getApplicationContext()
                : null;
    }

    @Override
    public boolean permitsShowOfDialog() {
        // The result of a null mContext is left to NetworkUtils.isConnected.
        return NetworkUtils.isConnected(mContext);
    }
}
