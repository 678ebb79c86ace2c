/* Stand-in for the support SDK's feedback submission listener (the copy only names the type). */
package com.zendesk.sdk.network;

import com.zendesk.service.ErrorResponse;

public interface SubmissionListener {

    void onSubmissionCompleted();

    void onSubmissionError(ErrorResponse error);
}
