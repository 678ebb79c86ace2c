/* Stand-in for the support SDK's list loading states, written from its callers in this copy. */
package com.zendesk.sdk.ui;

public enum LoadingState {
    LOADING, DISPLAYING, ERRORED
}
