/* Stand-in for the support SDK's support request provider: the user's requests and new ones. */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.Request;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

public interface RequestProvider {

    void getRequests(ZendeskCallback<List<Request>> callback);

    void createRequest(CreateRequest request, ZendeskCallback<Request> callback);
}
