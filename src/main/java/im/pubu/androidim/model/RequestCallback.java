package im.pubu.androidim.model;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.RetrofitCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * ResponseCallback for Retrofit requests: dismisses the dialog, treats 401, 402 and 501 as an
 * expired login and shows other errors as a toast or a snackbar. Subclasses override onSucceeded
 * and onFailure, or onSuccess and onError calling super.
 */
public class RequestCallback<T> extends RetrofitCallback<T> {
    private final ResponseCallback<T> handler;

    public RequestCallback(Activity activity, View anchorView, ProgressDialogFragment loadingDialog) {
        handler = new Handler(activity, anchorView, loadingDialog);
    }

    public RequestCallback(Activity activity, ProgressDialogFragment loadingDialog, boolean showToast) {
        handler = new Handler(activity, loadingDialog, showToast);
    }

    public void onSucceeded(T data) {
    }

    public void onFailure(ApiError error) {
    }

    @Override
    public void onSuccess(T data) {
        handler.onSuccess(data);
    }

    @Override
    public void onError(ApiError apiError) {
        handler.onError(apiError);
    }

    /**
     * Does the shared handling and hands the result back to this callback's hooks.
     */
    private class Handler extends ResponseCallback<T> {
        Handler(Activity activity, View anchorView, ProgressDialogFragment loadingDialog) {
            super(activity, anchorView, loadingDialog);
        }

        Handler(Activity activity, ProgressDialogFragment loadingDialog, boolean showToast) {
            super(activity, loadingDialog, showToast);
        }

        @Override
        public void onSucceeded(T data) {
            RequestCallback.this.onSucceeded(data);
        }

        @Override
        public void onFailure(ApiError error) {
            RequestCallback.this.onFailure(error);
        }
    }
}
