/* Stand-in for the support SDK's request list answer ({"requests": [...]}). */
package com.zendesk.sdk.model.request;

import java.util.List;

public class RequestsResponse {

    private List<Request> requests;

    public List<Request> getRequests() {
        return requests;
    }
}
