/* Stand-in for the support SDK's Retrofit builder: scope url, snake_case Gson, OkHttp with the User-Agent and the SdkOptions connection specs (plus cleartext for an http url). */
package com.zendesk.sdk.network.impl;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

class RestAdapterInjector {

    private static ApplicationScope cachedScope;
    private static Retrofit cachedRestAdapter;

    static synchronized Retrofit injectCachedRestAdapter(final ApplicationScope scope) {
        if (scope != cachedScope) {
            String url = scope.getUrl().endsWith("/") ? scope.getUrl() : scope.getUrl() + "/";
            List<ConnectionSpec> specs = new ArrayList<>(scope.getSdkOptions().getServiceOptions().getConnectionSpecs());
            if (url.startsWith("http:")) {
                specs.add(ConnectionSpec.CLEARTEXT);
            }
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectionSpecs(specs)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .header("User-Agent", scope.getUserAgentHeader()).build()))
                    .build();
            cachedRestAdapter = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()))
                    .build();
            cachedScope = scope;
        }
        return cachedRestAdapter;
    }
}
