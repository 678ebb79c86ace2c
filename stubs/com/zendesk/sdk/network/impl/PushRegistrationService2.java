/* Stand-in for the support SDK's push registration requests around PushRegistrationService. */
package com.zendesk.sdk.network.impl;

import com.zendesk.sdk.model.push.PushRegistrationRequestWrapper;
import com.zendesk.sdk.model.push.PushRegistrationResponse;
import com.zendesk.sdk.network.PushRegistrationService;
import com.zendesk.service.RetrofitZendeskCallbackAdapter;
import com.zendesk.service.ZendeskCallback;

class PushRegistrationService2 {

    private final PushRegistrationService service;

    PushRegistrationService2(PushRegistrationService service) {
        this.service = service;
    }

    void registerDevice(String idOrChannel, PushRegistrationRequestWrapper request, ZendeskCallback<PushRegistrationResponse> callback) {
        service.registerDevice(idOrChannel, request).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }

    void unregisterDevice(String identifier, ZendeskCallback<Void> callback) {
        service.unregisterDevice(identifier).enqueue(new RetrofitZendeskCallbackAdapter<>(callback));
    }
}
