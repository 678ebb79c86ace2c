package im.pubu.androidim.common.data.api;

import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.common.data.RetrofitFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.MobileConfig;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Asks a self-hosted server, at the address the user typed or scanned, for its mobile settings:
 * site URL, realtime port and upload host. Failures while sending are reported to the callback as
 * onError(null).
 */
public class ConfigService {

    public void fetchMobileConfig(String baseUrl, RetrofitCallback<DataModel<MobileConfig>> callback) {
        // No user is signed in to that server yet, so the client is a guest one. An address that
        // Retrofit rejects gives no client.
        ConfigApi api = RetrofitFactory.createGuest(ConfigApi.class, baseUrl);
        if (api == null) {
            callback.onError(null);
            return;
        }
        try {
            api.fetchMobileConfig().enqueue(callback);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(null);
        }
    }

    private interface ConfigApi {
        @GET("/v1/mobile/config")
        Call<DataModel<MobileConfig>> fetchMobileConfig();
    }
}
