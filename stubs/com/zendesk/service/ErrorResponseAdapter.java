/* Stand-in for the support SDK's plain error (a reason, no HTTP status), written from its callers in this copy. */
package com.zendesk.service;

public class ErrorResponseAdapter implements ErrorResponse {

    private final String reason;
    private final int status;
    private final boolean networkError;

    public ErrorResponseAdapter(String reason) {
        this(reason, -1, false);
    }

    ErrorResponseAdapter(String reason, int status, boolean networkError) {
        this.reason = reason;
        this.status = status;
        this.networkError = networkError;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public boolean isNetworkError() {
        return networkError;
    }
}
