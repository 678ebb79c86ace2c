/* Stand-in for the support SDK's single request answer ({"request": ...}). */
package com.zendesk.sdk.model.request;

public class RequestResponse {

    private Request request;

    public Request getRequest() {
        return request;
    }
}
