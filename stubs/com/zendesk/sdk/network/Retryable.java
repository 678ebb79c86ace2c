/* Stand-in for the support SDK's retry host, written from its callers in this copy. */
package com.zendesk.sdk.network;

import android.view.View;

public interface Retryable {

    void onRetryAvailable(String message, View.OnClickListener retryListener);

    void onRetryUnavailable();
}
