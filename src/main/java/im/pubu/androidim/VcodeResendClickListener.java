/*
 * Asks the server to send the verification code again for the stored account identity. It hides
 * the keyboard, starts the send request, and then shows the progress dialog.
 */
package im.pubu.androidim;

import android.view.View;

import im.pubu.androidim.common.data.api.SendVcodeRequest;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class VcodeResendClickListener implements View.OnClickListener {
    final VcodeActivity vcodeActivity;
    final SendVcodeRequest sendRequest;
    final String accountIdentity;
    final ProgressDialogFragment progressDialog;

    VcodeResendClickListener(VcodeActivity vcodeActivity, SendVcodeRequest sendRequest,
                             String accountIdentity, ProgressDialogFragment progressDialogFragment) {
        this.vcodeActivity = vcodeActivity;
        this.sendRequest = sendRequest;
        this.accountIdentity = accountIdentity;
        this.progressDialog = progressDialogFragment;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.hideKeyboard(vcodeActivity);
        // The second argument is the string "false", not a boolean value.
        sendRequest.execute(accountIdentity, "false");
        // Progress shows after the request has started, the reverse of the order used in the
        // sign-in and code submit handlers.
        progressDialog.showProgress(vcodeActivity);
    }
}
