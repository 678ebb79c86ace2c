package im.pubu.androidim.model;

import android.app.Activity;
import android.app.ProgressDialog;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;

/**
 * ProgressCallback for Retrofit requests. Subclasses override onSuccess or onError and call super,
 * which dismisses the dialog and shows errors.
 */
public class ApiCallback<T> extends RetrofitCallback<T> {
    private final ProgressCallback<T> handler;

    public ApiCallback(Activity activity, ProgressDialog progressDialog) {
        handler = new ProgressCallback<>(activity, progressDialog);
    }

    @Override
    public void onSuccess(T data) {
        handler.onSuccess(data);
    }

    @Override
    public void onError(ApiError apiError) {
        handler.onError(apiError);
    }
}
