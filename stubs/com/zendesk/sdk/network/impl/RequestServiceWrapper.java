/* Stand-in for the support SDK's request service wrapper: unwraps the answers of RequestService. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.CreateRequestWrapper;
import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.model.request.RequestResponse;
import com.zendesk.sdk.model.request.RequestsResponse;
import com.zendesk.sdk.network.RequestService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;
import com.zendesk.util.CollectionUtils;

import java.util.List;

class RequestServiceWrapper {

    private final RequestService requestService;

    RequestServiceWrapper(RequestService requestService) {
        this.requestService = requestService;
    }

    void getRequests(String bearer, ZendeskCallback<List<Request>> callback) {
        requestService.getRequests(bearer).enqueue(new RetrofitZendeskCallbackAdapter<RequestsResponse, List<Request>>(
                callback, response -> CollectionUtils.copyOf(response.getRequests())));
    }

    void createRequest(String bearer, CreateRequest request, ZendeskCallback<Request> callback) {
        requestService.createRequest(bearer, new CreateRequestWrapper(request)).enqueue(
                new RetrofitZendeskCallbackAdapter<RequestResponse, Request>(callback, RequestResponse::getRequest));
    }
}
