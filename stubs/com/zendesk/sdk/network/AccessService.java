/* Stand-in Retrofit routes for the support SDK's access tokens (routes are this project's own). */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.access.AuthenticationRequestWrapper;
import com.zendesk.sdk.model.access.AuthenticationResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccessService {

    @POST("sdk/access/jwt")
    Call<AuthenticationResponse> getAuthToken(@Body AuthenticationRequestWrapper request);

    @POST("sdk/access/anonymous")
    Call<AuthenticationResponse> getAuthTokenForAnonymous(@Body AuthenticationRequestWrapper request);
}
