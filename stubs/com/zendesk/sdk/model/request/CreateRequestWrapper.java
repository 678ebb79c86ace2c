/* Stand-in for the support SDK's new-request body wrapper ({"request": ...}). */
package com.zendesk.sdk.model.request;

public class CreateRequestWrapper {

    private final CreateRequest request;

    public CreateRequestWrapper(CreateRequest request) {
        this.request = request;
    }
}
