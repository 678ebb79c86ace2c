/*
 * Specialises the Gson-parsed requests for the service: every request carries the user agent, JSON
 * content type, device id and login token, and the body is sent as a JSON object, not as form
 * pairs.
 */
package im.pubu.androidim.common.data;

import android.os.Build;

import com.google.gson.Gson;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;

import java.util.HashMap;
import java.util.Map;

public abstract class HttpPubuFactoryBase<T> extends GsonHttpFactoryBase<T> {

    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        headers.put("Content-Type", "application/json");
        headers.put("X-PUBU-DEVICE-ID", DeviceUtils.deviceId);
        // Read from LoginPreferencesFactory each time the headers are built, so the latest saved
        // token is sent.
        String token = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getToken();
        headers.put("X-Pubu-Token", token);
        return headers;
    }

    public static String getUserAgent() {
        // With Build.VERSION.RELEASE "9" this gives "PubuApp/im.pubu.androidim (44; OS Version 9;
        // Channel 0)"; HeaderInterceptor sends the same string.
        return String.format("PubuApp/im.pubu.androidim (%s; OS Version %s; Channel %s)", 44, Build.VERSION.RELEASE, 0);
    }

    @Override
    protected String buildQuery(Map<String, Object> body) {
        String bodyJson = "";
        if (body != null) {
            bodyJson = new Gson().toJson(body);
            LogUtils.debug("HttpPubuFactoryBase", bodyJson);
        }
        return bodyJson;
    }
}
