/* Stand-in for the support SDK's sender of feedback from the rating dialog, written from its callers in this copy. */
package com.zendesk.sdk.feedback;

import com.zendesk.sdk.network.SubmissionListener;

public interface FeedbackConnector {

    void sendFeedback(String feedback, SubmissionListener listener);
}
