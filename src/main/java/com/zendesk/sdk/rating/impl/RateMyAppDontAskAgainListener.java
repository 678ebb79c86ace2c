/*
 * On each click, builds a RateMyAppStorage from the clicked view's context and sets its
 * don't-show-again flag, which MetricsRateMyAppRule reads to refuse the dialog.
 */
package com.zendesk.sdk.rating.impl;

import android.view.View;

import com.zendesk.sdk.storage.RateMyAppStorage;

class RateMyAppDontAskAgainListener implements View.OnClickListener {

    final RateMyAppDontAskAgainButton button;

    RateMyAppDontAskAgainListener(RateMyAppDontAskAgainButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        final RateMyAppStorage storage = new RateMyAppStorage(v.getContext());
        storage.setDontShowAgain();
    }
}
