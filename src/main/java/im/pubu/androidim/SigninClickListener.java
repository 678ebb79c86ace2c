/*
 * Validates the sign-in form and, when it passes, starts the login request. The name is checked
 * first, then whether a password is present, then a minimum length of six; each failure sets an
 * error on its field and focuses it. On success the keyboard hides and progress shows, and the
 * password is replaced by its SHA-256 hex digest, which is the value sent and saved with the name.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import im.pubu.androidim.common.data.api.LoginRequest;
import im.pubu.androidim.common.data.local.UserAccountPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.HashUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class SigninClickListener implements View.OnClickListener {
    final SigninActivity signinActivity;
    final EditText nameEdit;
    final EditText pwdEdit;
    final ProgressDialogFragment progressDialog;
    final LoginRequest loginRequest;

    SigninClickListener(SigninActivity signinActivity, EditText nameEdit, EditText pwdEdit,
                        ProgressDialogFragment progressDialog, LoginRequest loginRequest) {
        this.signinActivity = signinActivity;
        this.nameEdit = nameEdit;
        this.pwdEdit = pwdEdit;
        this.progressDialog = progressDialog;
        this.loginRequest = loginRequest;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString();
        String pwd = pwdEdit.getText().toString();

        if (TextUtils.isEmpty(name)) {
            nameEdit.setError(signinActivity.getString(R.string.account_name_tips));
            nameEdit.requestFocus();
        } else {
            // The name error is cleared only once the name is non-empty, so an earlier message
            // goes away after it is corrected.
            nameEdit.setError(null);

            if (TextUtils.isEmpty(pwd)) {
                pwdEdit.setError(signinActivity.getString(R.string.account_pwd_tips));
                pwdEdit.requestFocus();
            } else {
                // Length counts characters, so "abc12" (5) fails and "abc123" (6) passes.
                if (pwd.length() < 6) {
                    pwdEdit.setError(signinActivity.getString(R.string.account_pwd_tips2));
                    pwdEdit.requestFocus();
                }

                // The branch reads the field's current error rather than a local flag, so any
                // error still set on pwdEdit keeps the request from starting.
                if (pwdEdit.getError() != null) {
                    pwdEdit.requestFocus();
                } else {
                    CommonUtils.hideKeyboard(signinActivity);
                    progressDialog.showProgress(signinActivity);

                    // The digest replaces pwd before both the request and the saved account, so
                    // the typed text goes to neither.
                    pwd = HashUtils.sha256Hex(pwd);
                    loginRequest.execute(name, pwd);
                    new UserAccountPreferencesFactory(signinActivity).saveAccount(name, pwd);
                }
            }

        }
    }
}
