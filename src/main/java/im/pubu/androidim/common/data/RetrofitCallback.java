/*
 * Retrofit callback that splits every outcome into two hooks. A 2xx reply goes to onSuccess with
 * its body, any other status to onError with an ApiError read from the error body, and a transport
 * or conversion failure to onError(null). asDataCallback lets an HttpFactoryBase request report to
 * the same hooks.
 */
package im.pubu.androidim.common.data;

import android.util.JsonReader;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.model.DataModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetrofitCallback<T> implements Callback<T> {
    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // isSuccessful covers every status from 200 to 299; the body can be null, for example on a
        // 204 reply.
        if (response.isSuccessful()) {
            onSuccess(response.body());
        } else {
            ApiError apiError = parseError(response);
            onError(apiError);
        }
    }

    /**
     * Reads the same {"error": n, "message": s} shape as HttpFactoryBase.parseError and returns
     * null if the body is not such an object.
     */
    protected ApiError parseError(Response<T> response) {
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(response.errorBody().charStream());
            jsonReader.beginObject();
            ApiError apiError = new ApiError();
            while (jsonReader.hasNext()) {
                String jsonName = jsonReader.nextName();
                if (jsonName.equals("error")) {
                    apiError.setErrorCode(jsonReader.nextInt());
                } else if (jsonName.equals("message")) {
                    apiError.setMessage(jsonReader.nextString());
                } else {
                    jsonReader.skipValue();
                }
            }
            jsonReader.endObject();
            return apiError;
        } catch (Exception ex) {
            LogUtils.error("HttpRetrofitCallback onResponse", ex.toString());
        } finally {
            // The error body is closed in every case, including after a parse failure.
            response.errorBody().close();
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A null ApiError signals that no reply was read, so onError must accept null.
        onError(null);
    }

    public abstract void onSuccess(T data);

    public abstract void onError(ApiError apiError);

    /**
     * Lets an HttpFactoryBase request report here: its result arrives wrapped in a DataModel, as
     * Retrofit reads the same reply.
     */
    @SuppressWarnings("unchecked")
    public DataCallback<Object> asDataCallback() {
        return new DataCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                DataModel<Object> model = new DataModel<>();
                model.data = data;
                // The cast is unchecked: it holds only when T is a DataModel type, and otherwise
                // the failure shows up later inside the subclass's onSuccess.
                RetrofitCallback.this.onSuccess((T) model);
            }

            @Override
            public void onError(ApiError apiError) {
                RetrofitCallback.this.onError(apiError);
            }
        };
    }
}
