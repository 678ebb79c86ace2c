/*
 * Swaps the Rate My App dialog for a FeedbackDialog on click. A first transaction removes any
 * fragment tagged "rma_dialog", and the back stack is popped. A second transaction then removes
 * any earlier feedback dialog and shows a new one built from the button's connector and submission
 * listener, tagged FEEDBACK_DIALOG_TAG.
 */
package com.zendesk.sdk.rating.impl;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zendesk.sdk.rating.ui.FeedbackDialog;

class RateMyAppFeedbackListener implements View.OnClickListener {

    final RateMyAppSendFeedbackButton button;

    RateMyAppFeedbackListener(RateMyAppSendFeedbackButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) { //Shows a brand new feedback dialog with your connector
        final FragmentManager fragmentManager = button.mFragmentActivity.getSupportFragmentManager();

        final FragmentTransaction ft = fragmentManager.beginTransaction();
        final Fragment previousDialogFragment = fragmentManager.findFragmentByTag("rma_dialog");
        if (previousDialogFragment != null) {
            ft.remove(previousDialogFragment);
        }

        ft.commit();
        // popBackStackImmediate also runs pending transactions, so the removal above takes effect
        // before the feedback transaction begins.
        fragmentManager.popBackStackImmediate();

        final FragmentTransaction feedbackFt = fragmentManager.beginTransaction();
        // Remove the previous feedback dialog
        final Fragment previousFeedbackDialog = fragmentManager.findFragmentByTag(RateMyAppSendFeedbackButton.FEEDBACK_DIALOG_TAG);
        if (previousFeedbackDialog != null) {
            feedbackFt.remove(previousFeedbackDialog);
        }

        // A later back-stack pop on this manager can undo showing the feedback dialog.
        feedbackFt.addToBackStack(null);
        final FeedbackDialog feedbackFragment = FeedbackDialog.newInstance(button.mConnector);
        // The listener is read at click time, so it is null if setFeedbackListener was never
        // called on the button.
        feedbackFragment.setFeedbackListener(button.mFeedbackListener);

        feedbackFragment.show(feedbackFt, RateMyAppSendFeedbackButton.FEEDBACK_DIALOG_TAG);
    }
}
