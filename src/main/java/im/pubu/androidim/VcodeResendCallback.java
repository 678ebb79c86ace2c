/*
 * When the verification code is resent, runs the base success handling, shows a confirmation toast
 * and logs a resend event. Failures get only the base class's handling.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class VcodeResendCallback extends ResponseCallback<Object> {
    final VcodeActivity vcodeActivity;

    VcodeResendCallback(VcodeActivity vcodeActivity, Activity activity,
                        View parentView, ProgressDialogFragment progressDialogFragment) {
        super(activity, parentView, progressDialogFragment);
        this.vcodeActivity = vcodeActivity;
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        // The toast text comes from resources and is shown on the code screen.
        CommonUtils.showToast(vcodeActivity, vcodeActivity.getString(R.string.account_vcode_sucess));

        CommonUtils.logEvent("ReSendVCode");
    }
}
