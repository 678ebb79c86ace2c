/* Stand-in Retrofit routes for the support SDK's user tags and fields (routes are this project's own). */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.request.UserFieldRequest;
import com.zendesk.sdk.model.request.UserFieldResponse;
import com.zendesk.sdk.model.request.UserResponse;
import com.zendesk.sdk.model.request.UserTagRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface UserService {

    @POST("sdk/users/me/tags")
    Call<UserResponse> addTags(@Header("Authorization") String authorization, @Body UserTagRequest request);

    @DELETE("sdk/users/me/tags")
    Call<UserResponse> deleteTags(@Header("Authorization") String authorization, @Query("tags") String tagsCsv);

    @GET("sdk/user_fields")
    Call<UserFieldResponse> getUserFields(@Header("Authorization") String authorization);

    @PUT("sdk/users/me")
    Call<UserResponse> setUserFields(@Header("Authorization") String authorization, @Body UserFieldRequest request);

    @GET("sdk/users/me")
    Call<UserResponse> getUser(@Header("Authorization") String authorization);
}
