/* Stand-in Retrofit routes for the support SDK's push registration (routes are this project's own). */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.push.PushRegistrationRequestWrapper;
import com.zendesk.sdk.model.push.PushRegistrationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface PushRegistrationService {

    @PUT("sdk/push/{identifier}")
    Call<PushRegistrationResponse> registerDevice(@Path("identifier") String identifier, @Body PushRegistrationRequestWrapper request);

    @DELETE("sdk/push/{identifier}")
    Call<Void> unregisterDevice(@Path("identifier") String identifier);
}
