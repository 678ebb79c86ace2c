/*
 * Reports the result of the password reset request. Success shows a toast and closes the reset
 * screen; failure keeps the screen open and shows a failure toast.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class PwdResetCallback extends RequestCallback<DataModel<AccountInfo>> {
    final PwdResetClickListener listener;

    PwdResetCallback(PwdResetClickListener listener, Activity activity,
                     View snackbar, ProgressDialogFragment loadingDialog) {
        super(activity, snackbar, loadingDialog);
        this.listener = listener;
    }

    @Override
    public void onSucceeded(DataModel<AccountInfo> result) {
        // The base handling runs first, before the toast and finish.
        super.onSucceeded(result);
        CommonUtils.showToast(listener.activity, listener.activity.getString(R.string.account_pwd_reset_success));
        listener.activity.finish();
    }

    @Override
    public void onFailure(ApiError error) {
        // The screen stays open on failure, so the user can change the code or password and try
        // again.
        super.onFailure(error);
        CommonUtils.showToast(listener.activity, listener.activity.getString(R.string.account_pwd_reset_fail));
    }
}
