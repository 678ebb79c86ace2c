/*
 * Builds Retrofit service interfaces, making a new Retrofit and OkHttpClient on each call, with
 * 60-second connect, read and write timeouts and a HeaderInterceptor. create uses the login token
 * and createGuest the account token. Unless a Gson is passed in, responses are converted with a
 * Gson that parses Message through MessageDeserializer. Every method returns null when
 * Retrofit.Builder throws, for example on a base URL whose path does not end in "/".
 */
package im.pubu.androidim.common.data;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import im.pubu.androidim.common.data.model.Message;
import im.pubu.androidim.common.data.model.MessageDeserializer;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitFactory {

    public static <T> T create(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = buildRetrofit(baseUrl, null, false);
        if (retrofit != null) {
            return retrofit.create(clazz);
        }
        return null;
    }

    /**
     * The caller's Gson replaces the default one outright, so Message uses MessageDeserializer
     * only if that Gson registers it.
     */
    public static <T> T create(Class<T> clazz, String baseUrl, Gson gson) {
        Retrofit retrofit = buildRetrofit(baseUrl, gson, false);
        if (retrofit != null) {
            return retrofit.create(clazz);
        }
        return null;
    }

    public static <T> T createGuest(Class<T> clazz, String baseUrl) {
        Retrofit retrofit = buildRetrofit(baseUrl, null, true);
        if (retrofit != null) {
            return retrofit.create(clazz);
        }
        return null;
    }

    private static Retrofit buildRetrofit(String baseUrl, Gson gson, boolean forGuest) {

        HeaderInterceptor headerInterceptor = new HeaderInterceptor(forGuest);

        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Added as an application interceptor, so it runs once for each call made through this
        // client.
        clientBuilder.interceptors().add(headerInterceptor);

        GsonConverterFactory gsonConverterFactory;
        if (gson == null) {
            gsonConverterFactory = GsonConverterFactory.create(new GsonBuilder()
                    .registerTypeAdapter(Message.class, new MessageDeserializer()).create());
        } else {
            gsonConverterFactory = GsonConverterFactory.create(gson);
        }

        Retrofit retrofit = null;
        try {
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(gsonConverterFactory)
                    .client(clientBuilder.build())
                    .build();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return retrofit;
    }
}
