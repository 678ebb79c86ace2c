package im.pubu.androidim.common.data.api;

import im.pubu.androidim.common.app.ApiUrls;
import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.local.PushReceivePreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.PushCheckInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Registers this device's push ids with the stored team and reads back whether push reaches it.
 * The other push calls are on UserService2.
 */
public class PushRegistrationService {
    private final PushApi api = RetrofitFactory.create(PushApi.class, String.format(ApiUrls.teamUrlFormat,
            LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getSiteName()));

    /**
     * osType is 1 for Xiaomi and 2 for Huawei, both with the device token, and 0 for the other
     * vendors, with userId and channelId.
     */
    public void registerPush(int osType, String deviceToken, String userId, String channelId,
                             RetrofitCallback<DataModel<PushCheckInfo>> callback) {
        try {
            // deviceAllow is the team's push switch on this device (UserNotifyActivity), as the
            // Xiaomi and Baidu bindings send it.
            api.registerPush(new PushReceivePreferencesFactory(DeviceUtils.appContext).getBoolean(LoginPreferencesFactory
                    .getInstance(DeviceUtils.appContext).getSiteName(), true), "android", userId, channelId, deviceToken, osType)
                    .enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    private interface PushApi {
        @GET("/v1/users/push_bind")
        Call<DataModel<PushCheckInfo>> registerPush(@Query("deviceAllow") boolean deviceAllow,
                                                    @Query("deviceType") String deviceType,
                                                    @Query("userId") String userId,
                                                    @Query("channelId") String channelId,
                                                    @Query("deviceToken") String deviceToken,
                                                    @Query("osType") int osType);
    }
}
