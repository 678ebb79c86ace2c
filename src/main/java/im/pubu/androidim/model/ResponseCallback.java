/*
 * Wraps DataCallback results for an activity: it dismisses an optional loading dialog, then passes
 * success to onSucceeded, or reports the error as a toast or snackbar before calling onFailure.
 * Nothing happens once the activity is finishing, and authentication errors send the user back to
 * AccountcheckActivity instead.
 */
package im.pubu.androidim.model;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.AccountcheckActivity;
import im.pubu.androidim.R;
import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.DataCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

public class ResponseCallback<T> extends DataCallback<T> {
    private Activity activity;
    private View anchorView;
    /**
     * False with the first constructor, so errors go to a snackbar on anchorView.
     */
    private boolean showToast;
    private ProgressDialogFragment loadingDialog;

    public ResponseCallback(Activity activity, View anchorView, ProgressDialogFragment loadingDialog) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.loadingDialog = loadingDialog;
    }

    public ResponseCallback(Activity activity, ProgressDialogFragment loadingDialog, boolean showToast) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.showToast = showToast;
    }


    /**
     * Empty hooks for subclasses; they run only while the activity is not finishing.
     */
    public void onSucceeded(T data) {
    }

    public void onFailure(ApiError error) {
    }

    @Override
    public void onSuccess(T data) {
        // Skipping a finishing activity avoids touching its dialog or views, and the success hook
        // is skipped too.
        if (!activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            onSucceeded(data);
        }
    }

    @Override
    public void onError(ApiError error) {
        if (!activity.isFinishing()) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            String errorMsg = null;
            if (error != null) {
                int code = error.getErrorCode();
                // Codes 401, 402 and 501 clear user data, restart at AccountcheckActivity in a
                // fresh task and finish; onFailure is not called.
                if (code == 401 || code == 402 || code == 501) {//认证错误
                    CommonUtils.clearUserData();
                    CommonUtils.showToast(activity, activity.getString(R.string.login_expire));
                    Intent intent = new Intent(activity, AccountcheckActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    activity.finish();
                    return;
                }
                // Server message is preferred; an empty one falls back to the generic coded
                // failure text.
                if (!TextUtils.isEmpty(error.getMessage())) {
                    errorMsg = error.getMessage();
                } else {
                    errorMsg = activity.getString(R.string.im_netfailcode);
                }
            } else {
                // A null error still reaches onFailure after this message is shown.
                errorMsg = activity.getString(R.string.im_netfail);
            }
            if (showToast) {
                CommonUtils.showToast(activity, errorMsg);
            } else {
                CommonUtils.showSnackbar(anchorView, errorMsg);
            }
            onFailure(error);
        }
    }
}
