/* Stand-in Retrofit route for the support SDK's settings (route is this project's own). */
package com.zendesk.sdk.network;

import com.zendesk.sdk.model.settings.MobileSettings;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SdkSettingsService {

    @GET("sdk/settings/{applicationId}")
    Call<MobileSettings> getSettings(@Path("applicationId") String applicationId, @Query("locale") String locale);
}
