/*
 * Checks the password chosen during sign-up and, when it is valid, submits it with the account
 * identity and a verification token. It checks for an empty password, then for fewer than six
 * characters, and the field's error decides whether to go on. A valid password is hashed to
 * SHA-256 hex, sent, and saved locally with the identity, and a sign-up event is logged.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.common.data.api.VerifyLoginRequest;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class SignupPwdClickListener implements View.OnClickListener {

    final SignupPwdActivity signupActivity;
    final EditText pwdEdit;
    final ProgressDialogFragment progressDialog;
    final VerifyLoginRequest verifyRequest;
    /**
     * Sent as the third request argument, after the identity and the hashed password.
     */
    final String verifyToken;
    final String identity;

    /**
     * The constructor takes identity before verifyToken, so callers must pass them in that order.
     */
    SignupPwdClickListener(SignupPwdActivity signupActivity, EditText pwdEdit,
                           ProgressDialogFragment progressDialog, VerifyLoginRequest verifyRequest,
                           String identity, String verifyToken) {
        this.signupActivity = signupActivity;
        this.pwdEdit = pwdEdit;
        this.progressDialog = progressDialog;
        this.verifyRequest = verifyRequest;
        this.identity = identity;
        this.verifyToken = verifyToken;
    }

    @Override
    public void onClick(View v) {
        String pwd = pwdEdit.getText().toString();

        if (TextUtils.isEmpty(pwd)) {
            pwdEdit.setError(signupActivity.getString(R.string.account_pwd_tips));
            pwdEdit.requestFocus();
        } else {
            // A five-character password such as "abcde" sets the length error, and the check below
            // then stops the request.
            if (pwd.length() < 6) {
                pwdEdit.setError(signupActivity.getString(R.string.account_pwd_tips2));
                pwdEdit.requestFocus();
            }

            // The decision reads the field's error state, so any error left on pwdEdit blocks
            // submission.
            if (pwdEdit.getError() != null) {
                pwdEdit.requestFocus();
            } else {
                progressDialog.showProgress(signupActivity);
                // The digest is what both the request and the saved account receive.
                pwd = HashUtils.sha256Hex(pwd);
                verifyRequest.execute(identity, pwd, verifyToken);
                new UserAccountPreferencesFactory(signupActivity).saveAccount(identity, pwd);

                CommonUtils.logEvent("SignUp");
            }
        }
    }
}
