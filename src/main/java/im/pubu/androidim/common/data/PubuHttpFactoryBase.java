/*
 * Supplies the headers sent with each request and encodes request parameters as JSON.
 */
package im.pubu.androidim.common.data;

import android.os.Build;

import com.google.gson.Gson;

import im.pubu.androidim.common.prefs.DeviceIdUtil;
import im.pubu.androidim.common.prefs.LogUtil;
import im.pubu.androidim.common.prefs.UserPrefs;

import java.util.HashMap;
import java.util.Map;

public abstract class PubuHttpFactoryBase<T> extends JsonHttpFactoryBase<T> {
    @Override
    protected Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", getUserAgent());
        headers.put("Content-Type", "application/json");
        // Read from the static that BaseApplication.onCreate fills, and the token is fetched from
        // UserPrefs on every call.
        headers.put("X-PUBU-DEVICE-ID", DeviceIdUtil.deviceId);
        headers.put("X-Pubu-Token", UserPrefs.instance.getToken());
        return headers;
    }

    @Override
    protected String buildQuery(Map<String, Object> params) {
        // Parameters are sent as a JSON object rather than a URL query string; null parameters
        // give an empty string.
        String urlParams = "";
        if (params != null) {
            Gson gson = new Gson();
            urlParams = gson.toJson(params);
            LogUtil.debug("HttpPubuFactoryBase", urlParams);
        }
        return urlParams;
    }

    public static String getUserAgent() {
        // Only the OS release differs between devices; the other two slots are constants.
        return String.format("PubuApp/im.pubu.androidim (%s; OS Version %s; Channel %s)",
                20, Build.VERSION.RELEASE, 0
        );
    }
}
