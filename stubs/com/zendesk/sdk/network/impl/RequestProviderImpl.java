/* Stand-in for the support SDK's request provider: settings and token through BaseProvider, then RequestServiceWrapper with the bearer header. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.SdkConfiguration;
import com.zendesk.sdk.model.access.Identity;
import com.zendesk.sdk.model.request.CreateRequest;
import com.zendesk.sdk.model.request.Request;
import com.zendesk.sdk.network.BaseProvider;
import com.zendesk.sdk.network.RequestProvider;
import com.zendesk.sdk.storage.RequestStorage;
import com.zendesk.service.ZendeskCallback;

import java.util.List;

class RequestProviderImpl implements RequestProvider {

    private final BaseProvider baseProvider;
    private final RequestServiceWrapper requestService;
    private final RequestStorage requestStorage;

    RequestProviderImpl(BaseProvider baseProvider, RequestServiceWrapper requestService, Identity identity, RequestStorage requestStorage) {
        this.baseProvider = baseProvider;
        this.requestService = requestService;
        this.requestStorage = requestStorage;
    }

    @Override
    public void getRequests(final ZendeskCallback<List<Request>> callback) {
        baseProvider.configureSdk(new DelegatingCallback<SdkConfiguration>(callback) {
            @Override
            public void onSuccess(SdkConfiguration configuration) {
                requestService.getRequests(configuration.getBearerAuthorizationHeader(), callback);
            }
        });
    }

    @Override
    public void createRequest(final CreateRequest request, final ZendeskCallback<Request> callback) {
        request.setCustomFields(ZendeskConfig.INSTANCE.getCustomFields());
        request.setTicketFormId(ZendeskConfig.INSTANCE.getTicketFormId());
        baseProvider.configureSdk(new DelegatingCallback<SdkConfiguration>(callback) {
            @Override
            public void onSuccess(SdkConfiguration configuration) {
                requestService.createRequest(configuration.getBearerAuthorizationHeader(), request, new DelegatingCallback<Request>(callback) {
                    @Override
                    public void onSuccess(Request created) {
                        requestStorage.storeRequestId(created.getId());
                        if (callback != null) {
                            callback.onSuccess(created);
                        }
                    }
                });
            }
        });
    }
}
