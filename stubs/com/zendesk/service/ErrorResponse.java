/* Stand-in for the support SDK's error description, written from its callers in this copy. */
package com.zendesk.service;

public interface ErrorResponse {

    String getReason();

    int getStatus();

    boolean isNetworkError();
}
