/*
 * Handles a successful send of the password reset code. It runs the base success handling, shows a
 * confirmation toast, logs "SendVcode" and relabels the code button for sending again.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class PwdFindVcodeCallback extends RequestCallback<DataModel<Object>> {
    /**
     * This is the listener whose click started the request, giving access to its activity and
     * vcodeButton.
     */
    final PwdFindSendVcodeListener listener;

    PwdFindVcodeCallback(PwdFindSendVcodeListener listener, Activity activity,
                         View snackbar, ProgressDialogFragment loadingDialog) {
        super(activity, snackbar, loadingDialog);
        this.listener = listener;
    }

    @Override
    public void onSucceeded(DataModel<Object> result) {
        super.onSucceeded(result);
        CommonUtils.showToast(listener.activity, listener.activity.getString(R.string.account_vcode_sucess));
        CommonUtils.logEvent("SendVcode");
        listener.vcodeButton.setText(R.string.signup_vcode_repeat);
    }
}
