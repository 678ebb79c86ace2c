package com.zendesk.sdk.rating.impl;

import android.content.Context;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.rating.RateMyAppRule;
import com.zendesk.sdk.storage.RateMyAppStorage;

/**
 * This will handle the checking of the storage metrics for the RateMyApp dialog.
 * If all metrics are fulfilled for the dialog to be able to display, this will return successful.
 */
public class MetricsRateMyAppRule implements RateMyAppRule {

    private static final String LOG_TAG = "MetricsRateMyAppRule";
    private final Context mContext;

    public MetricsRateMyAppRule(Context applicationContext) {
        // Keeps the application context so no activity is held. A null context is allowed and
        // makes the rule deny.
        mContext = (applicationContext != null)
                ? applicationContext.getApplicationContext()
                : null;
    }

    /**
     * Based on internal supplied metrics this will perform a check to see if the RateMyApp can show a
     * dialog.
     *
     * @return true iff all of the given metrics are satisfied, false otherwise
     */
    @Override
    public boolean permitsShowOfDialog() {
        // Starts false, so a null context never permits the dialog.
        boolean permits = false;

        if (mContext != null) {
            // Built on every check, so each call reads the current stored values.
            final RateMyAppStorage storage = new RateMyAppStorage(mContext);

            final boolean numberOfLaunchesMet = storage.isNumberOfLaunchesMet();
            final boolean launchTimeMet = storage.isLaunchTimeMet();
            final boolean ratedForCurrentVersion = storage.isRatedForCurrentVersion();
            final boolean dontShowAgain = storage.isDontShowAgain();

            Logger.d(LOG_TAG, "Number of launches met: " + numberOfLaunchesMet);
            Logger.d(LOG_TAG, "Launch time met: " + launchTimeMet);
            Logger.d(LOG_TAG, "Rated for current version: " + ratedForCurrentVersion);
            Logger.d(LOG_TAG, "Don't show again: " + dontShowAgain);

            // All four must hold. Rating through the store button or tapping don't-ask-again each
            // blocks the dialog from then on.
            permits = numberOfLaunchesMet
                    && launchTimeMet
                    && !ratedForCurrentVersion
                    && !dontShowAgain;
        }

        return permits;
    }
}
