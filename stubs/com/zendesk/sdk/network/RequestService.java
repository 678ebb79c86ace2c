/* Stand-in Retrofit routes for the support SDK's support requests (routes are this project's own). */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.request.CreateRequestWrapper;
import com.zendesk.sdk.model.request.RequestResponse;
import com.zendesk.sdk.model.request.RequestsResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RequestService {

    @GET("sdk/requests")
    Call<RequestsResponse> getRequests(@Header("Authorization") String authorization);

    @POST("sdk/requests")
    Call<RequestResponse> createRequest(@Header("Authorization") String authorization, @Body CreateRequestWrapper request);
}
