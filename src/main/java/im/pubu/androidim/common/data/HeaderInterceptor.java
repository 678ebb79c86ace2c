/*
 * OkHttp interceptor attached by RetrofitFactory that stamps every request with user agent, device
 * id, token and team headers.
 */
package im.pubu.androidim.common.data;

import im.pubu.androidim.common.app.DeviceUtils;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class HeaderInterceptor implements Interceptor {

    /**
     * When true the token comes from AccountPreferencesFactory, otherwise from
     * LoginPreferencesFactory.
     */
    final boolean guest;

    HeaderInterceptor(boolean guest) {
        this.guest = guest;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // The token is read on every request, so a token saved after the client was built is used
        // at once.
        String token;
        if (!guest) {
            token = LoginPreferencesFactory.getInstance(DeviceUtils.appContext).getToken();
        } else {
            token = AccountPreferencesFactory.getInstance(DeviceUtils.appContext).getToken();
        }
        // DeviceUtils.deviceId and the token must be non-null here, because OkHttp rejects null
        // header values.
        Request newRequest = request.newBuilder().addHeader("User-Agent", HttpPubuFactoryBase.getUserAgent())
                .addHeader("X-PUBU-DEVICE-ID", DeviceUtils.deviceId)
                .addHeader("X-Pubu-Token", token)
                // The site of a team host http://<site>@host (ServerConfig); empty otherwise.
                .addHeader("X-Pubu-Team", request.url().username()).build();
        return chain.proceed(newRequest);
    }
}
