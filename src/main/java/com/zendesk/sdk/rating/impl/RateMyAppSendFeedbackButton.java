/*
 * Rate My App button whose getOnClickListener returns a new RateMyAppFeedbackListener on each
 * call. That listener reads the activity, connector and submission listener held here directly at
 * click time, so a setFeedbackListener call affects only clicks made after it.
 */
package com.zendesk.sdk.rating.impl;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zendesk.sdk.R;
import com.zendesk.sdk.feedback.FeedbackConnector;
import com.zendesk.sdk.network.SubmissionListener;

/**
 * Creates a button that opens the feedback dialog
 */
public class RateMyAppSendFeedbackButton extends BaseRateMyAppButton {

    public static final String FEEDBACK_DIALOG_TAG = "feedback";

    /**
     * Transient, so these fields are skipped when the Serializable button is serialized and are
     * null after deserialization.
     */
    final transient FragmentActivity mFragmentActivity;
    final transient FeedbackConnector mConnector;
    transient SubmissionListener mFeedbackListener;
    private final String mLabel;

    public RateMyAppSendFeedbackButton(final FragmentActivity fragmentActivity, final FeedbackConnector connector) {
        mLabel = fragmentActivity.getString(R.string.rate_my_app_dialog_negative_action_label);
        this.mFragmentActivity = fragmentActivity;
        this.mConnector = connector;
    }

    @Override
    public View.OnClickListener getOnClickListener() {
        return new RateMyAppFeedbackListener(this);
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public boolean shouldDismissDialog() {
        // Keeps the dialog from dismissing on click; the feedback listener removes the fragment
        // tagged "rma_dialog" itself.
        return false;
    }

    public void setFeedbackListener(SubmissionListener listener) {
        this.mFeedbackListener = listener;
    }

    @Override
    public int getId() {
        return R.id.rma_feedback_button;
    }
}
