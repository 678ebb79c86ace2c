/*
 * Checks that a verification code was entered and sends it with the account identity to the
 * account service. An empty code sets an error and focuses the field. Otherwise the error clears,
 * the keyboard hides and progress shows; a VcodeSubmitCallback built with this listener gets the
 * reply and reads the activity and identity from it.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class VcodeSubmitClickListener implements View.OnClickListener {
    final VcodeActivity vcodeActivity;
    final EditText codeEdit;
    final ProgressDialogFragment progressDialog;
    final AccountService accountService;
    /**
     * Read by VcodeSubmitCallback, which passes it on to the password screen.
     */
    final String accountIdentity;
    /**
     * Used only as the callback's parent view, and separate from codeEdit.
     */
    final EditText anchorEdit;

    VcodeSubmitClickListener(VcodeActivity vcodeActivity, EditText codeEdit,
                             ProgressDialogFragment progressDialog,
                             AccountService accountService,
                             String accountIdentity, EditText anchorEdit) {
        this.vcodeActivity = vcodeActivity;
        this.codeEdit = codeEdit;
        this.progressDialog = progressDialog;
        this.accountService = accountService;
        this.accountIdentity = accountIdentity;
        this.anchorEdit = anchorEdit;
    }

    @Override
    public void onClick(View v) {
        String verifyCode = codeEdit.getText().toString();

        if (TextUtils.isEmpty(verifyCode)) {
            codeEdit.setError(vcodeActivity.getString(R.string.account_vcode_tips));
            codeEdit.requestFocus();
        } else {
            codeEdit.setError(null);
            CommonUtils.hideKeyboard(vcodeActivity);
            progressDialog.showProgress(vcodeActivity);
            // The code goes first and the identity second.
            accountService.verifyCode(verifyCode, accountIdentity,
                    new VcodeSubmitCallback(this, vcodeActivity, anchorEdit, progressDialog));
        }
    }

}
