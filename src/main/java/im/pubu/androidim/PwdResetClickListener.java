/*
 * Validates the password reset form and sends the reset request. Fields are checked in order:
 * account name, verification code, then a password that is present and at least six characters
 * long. The first failing field gets an error and focus, and nothing is sent. Only when all checks
 * pass is the keyboard hidden, the progress dialog shown and resetPassword called, with the
 * SHA-256 hex of the password rather than the typed text.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class PwdResetClickListener implements View.OnClickListener {
    final PwdFindActivity activity;
    final EditText accountInput;
    final EditText vcodeInput;
    final EditText pwdInput;
    final ProgressDialogFragment loadingDialog;
    final AccountService accountRepo;

    PwdResetClickListener(PwdFindActivity activity, EditText accountInput, EditText vcodeInput, EditText pwdInput,
                          ProgressDialogFragment loadingDialog, AccountService accountRepo) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.vcodeInput = vcodeInput;
        this.pwdInput = pwdInput;
        this.loadingDialog = loadingDialog;
        this.accountRepo = accountRepo;
    }

    @Override
    public void onClick(View v) {
        String name = accountInput.getText().toString();
        String vcode = vcodeInput.getText().toString();
        String pwd = pwdInput.getText().toString();
        // The hash is computed before any check runs, even for an empty password, but is only used
        // when the request is sent.
        String pwdEncrypt = HashUtils.sha256Hex(pwd);
        if (TextUtils.isEmpty(name)) {
            accountInput.setError(activity.getString(R.string.account_name_tips));
            accountInput.requestFocus();
        } else {
            accountInput.setError(null);
            if (TextUtils.isEmpty(vcode)) {
                vcodeInput.setError(activity.getString(R.string.account_vcode_tips));
                vcodeInput.requestFocus();
            } else {
                vcodeInput.setError(null);
                if (TextUtils.isEmpty(pwd)) {
                    pwdInput.setError(activity.getString(R.string.account_pwd_tips));
                    pwdInput.requestFocus();
                } else {
                    // A password such as "abc12" has length 5 and gets the short-password error.
                    if (pwd.length() < 6) {
                        pwdInput.setError(activity.getString(R.string.account_pwd_tips2));
                        pwdInput.requestFocus();
                    }
                    // The request goes out only when the password field carries no error.
                    if (pwdInput.getError() != null) {
                        pwdInput.requestFocus();
                    } else {
                        CommonUtils.hideKeyboard(activity);
                        // reset password request
                        loadingDialog.showProgress(activity);
                        // accountInput is the view the callback uses to report back.
                        accountRepo.resetPassword(name, pwdEncrypt, vcode, new PwdResetCallback(this, activity, accountInput, loadingDialog));
                    }
                }
            }
        }
    }
}
