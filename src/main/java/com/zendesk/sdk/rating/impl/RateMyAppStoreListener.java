/*
 * On click, opens the store URL from the settings it was built with through an ACTION_VIEW intent
 * started from the clicked view's context. It then records in RateMyAppStorage that the current
 * version has been rated.
 */
package com.zendesk.sdk.rating.impl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.sdk.storage.RateMyAppStorage;

class RateMyAppStoreListener implements View.OnClickListener {

    final RateMyAppStoreButton button;
    final SafeMobileSettings settings;

    RateMyAppStoreListener(RateMyAppStoreButton button, SafeMobileSettings settings) {
        this.button = button;
        this.settings = settings;
    }

    @Override
    public void onClick(final View v) {
        final Context context = v.getContext();

        try {
            final String storeUrl = settings.getRateMyAppStoreUrl();
            final Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(storeUrl));
            Logger.i(RateMyAppStoreButton.LOG_TAG, "Using store URL: " + storeUrl);
            context.startActivity(goToMarket);

            // now set the storage to say that it has been rated
            final RateMyAppStorage storage = new RateMyAppStorage(context);
            // Runs only after startActivity returns, so when no activity handles the URL the
            // thrown exception skips this and the version is not marked as rated.
            storage.setRatedForCurrentVersion();
        } catch (Exception e) {
            // Any exception from the block above is logged here and not rethrown.
            Logger.e(RateMyAppStoreButton.LOG_TAG, e.getMessage(), e);
        }
    }
}
