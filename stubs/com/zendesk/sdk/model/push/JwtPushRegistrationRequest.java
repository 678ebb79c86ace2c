/* Stand-in for the support SDK's push registration body of a JWT user. */
package com.zendesk.sdk.model.push;

public class JwtPushRegistrationRequest extends PushRegistrationRequest {
}
