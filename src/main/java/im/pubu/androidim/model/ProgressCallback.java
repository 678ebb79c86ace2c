package im.pubu.androidim.model;

import android.app.Activity;
import android.app.ProgressDialog;

import im.pubu.androidim.common.data.ApiError;

/**
 * ResponseCallback for requests shown with an android.app.ProgressDialog: the dialog is dismissed
 * on either result, and errors are shown as a toast.
 */
public class ProgressCallback<T> extends ResponseCallback<T> {
    private final ProgressDialog progressDialog;

    public ProgressCallback(Activity activity, ProgressDialog progressDialog) {
        super(activity, null, true);
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(T data) {
        dismissProgress();
        super.onSuccess(data);
    }

    @Override
    public void onError(ApiError error) {
        dismissProgress();
        super.onError(error);
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
