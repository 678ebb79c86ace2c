/*
 * OkHttp interceptor that sends the same request up to three times in total and returns the first
 * successful response, or the last response if none succeeds.
 */
package im.pubu.androidim.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Tries an image request again, up to MAX_RETRIES more times, after a network error or an
 * unsuccessful answer.
 */
class AppRetryInterceptor implements Interceptor {
    private static final int MAX_RETRIES = 2;

    final ImGlideModule module;

    AppRetryInterceptor(ImGlideModule module) {
        this.module = module;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        IOException failure = null;
        for (int attempt = 0; attempt <= MAX_RETRIES; attempt++) {
            try {
                Response response = chain.proceed(request);
                if (response.isSuccessful() || attempt == MAX_RETRIES) {
                    return response;
                }
                // The unsuccessful response is closed before the next try so that its connection
                // is released.
                response.close();
            } catch (IOException e) {
                failure = e;
            }
        }
        // Reached only when the last attempt threw, so failure holds that attempt's exception.
        throw failure;
    }
}
