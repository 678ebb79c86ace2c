/*
 * Handles the result of a settings request for SupportActivity. Either outcome hides the
 * activity's progress view and clears its preloading flag. On success it shows the first screen,
 * unless a fragment tagged "initialfragment" already exists. On failure it offers a retry if the
 * activity reports the network as available, and otherwise tells the activity the network is
 * unavailable.
 */
package com.zendesk.sdk.support;

import android.view.View;

import com.zendesk.logger.Logger;
import com.zendesk.sdk.R;
import com.zendesk.sdk.model.settings.SafeMobileSettings;
import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

class SafeMobileSettingsCallback extends ZendeskCallback<SafeMobileSettings> {

    final SupportActivity activity;

    SafeMobileSettingsCallback(final SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SafeMobileSettings safeMobileSettings) {
        handleSettings(safeMobileSettings);
    }

    public void handleSettings(final SafeMobileSettings safeMobileSettings) {

        activity.mProgressView.setVisibility(View.GONE);
        activity.mIsPreLoadingSettings = false;

        // A fragment under this tag means the fragment manager already holds saved screen state,
        // so showFirstScreen is skipped and the restored screen is kept.
        boolean restoringFragmentState = (activity.getSupportFragmentManager() != null && activity.getSupportFragmentManager().findFragmentByTag("initialfragment") != null);
        if (!restoringFragmentState) {
            activity.showFirstScreen();
        } else {
            Logger.d(SupportActivity.LOG_TAG, "Skipping showFirstScreen() as we have saved fragment state");
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        activity.mIsPreLoadingSettings = false;
        activity.mProgressView.setVisibility(View.GONE);

        if (activity.mNetworkAvailable) {
            Logger.d(SupportActivity.LOG_TAG, "Help Center settings are null. Network is available, allowing retry.");
            // The retry listener is an inner-class instance bound to this same activity.
            activity.onRetryAvailable(activity.getString(R.string.support_activity_unable_to_contact_support), activity.new RetryListener());
        } else {
            Logger.d(SupportActivity.LOG_TAG, "Help Center settings are null. Network is unavailable, retry not available.");
            activity.onNetworkUnavailable();
        }
    }
}
