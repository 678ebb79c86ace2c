/* Stand-in for the support SDK's Retrofit-to-callback bridge, written from its callers in this copy. */
package com.zendesk.service;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitZendeskCallbackAdapter<E, F> implements Callback<E> {

    public interface RequestExtractor<E, F> {
        F extract(E data);
    }

    private final ZendeskCallback<F> callback;
    private final RequestExtractor<E, F> extractor;

    @SuppressWarnings("unchecked")
    public RetrofitZendeskCallbackAdapter(ZendeskCallback<E> callback) {
        this((ZendeskCallback<F>) callback, data -> (F) data);
    }

    public RetrofitZendeskCallbackAdapter(ZendeskCallback<F> callback, RequestExtractor<E, F> extractor) {
        this.callback = callback;
        this.extractor = extractor;
    }

    @Override
    public void onResponse(Call<E> call, Response<E> response) {
        if (callback == null) {
            return;
        }
        if (response.isSuccessful()) {
            callback.onSuccess(extractor.extract(response.body()));
        } else {
            callback.onError(new ErrorResponseAdapter(reason(response), response.code(), false));
        }
    }

    /** The error text that the service gave in the reply ({"message": ...}), else the HTTP reason phrase. */
    private static String reason(Response<?> response) {
        try {
            JsonElement body = JsonParser.parseString(response.errorBody().string());
            if (body.isJsonObject() && body.getAsJsonObject().has("message")) {
                return body.getAsJsonObject().get("message").getAsString();
            }
        } catch (IOException | JsonParseException e) {
            // not JSON: the reason phrase stays
        }
        return response.message();
    }

    @Override
    public void onFailure(Call<E> call, Throwable t) {
        if (callback != null) {
            callback.onError(new ErrorResponseAdapter(String.valueOf(t.getMessage()), -1, true));
        }
    }
}
