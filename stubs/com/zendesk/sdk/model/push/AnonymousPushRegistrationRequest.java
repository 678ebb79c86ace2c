/* Stand-in for the support SDK's push registration body of an anonymous user (adds the device guid). */
package com.zendesk.sdk.model.push;

public class AnonymousPushRegistrationRequest extends PushRegistrationRequest {

    private String sdkGuid;

    public void setSdkGuid(String sdkGuid) {
        this.sdkGuid = sdkGuid;
    }
}
