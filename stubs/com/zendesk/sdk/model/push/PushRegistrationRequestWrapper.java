/* Stand-in for the support SDK's push registration body wrapper ({"push_registration_request": ...}). */
package com.zendesk.sdk.model.push;

public class PushRegistrationRequestWrapper {

    private PushRegistrationRequest pushRegistrationRequest;

    public void setPushRegistrationRequest(PushRegistrationRequest request) {
        this.pushRegistrationRequest = request;
    }
}
