/* Stand-in Retrofit routes for the support SDK's attachment uploads (routes are this project's own). */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.request.UploadResponseWrapper;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface UploadService {

    @POST("sdk/uploads")
    Call<UploadResponseWrapper> uploadAttachment(@Header("Authorization") String authorization, @Query("filename") String filename, @Body RequestBody file);

    @DELETE("sdk/uploads/{token}")
    Call<Void> deleteAttachment(@Header("Authorization") String authorization, @Path("token") String token);
}
