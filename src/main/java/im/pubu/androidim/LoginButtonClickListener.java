package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.common.data.api.LoginRequest2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.HashUtils;

/**
 * Checks the e-mail and password fields, then logs in to the stored team with them.
 */
class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;
    final LoginRequest2 loginRequest;

    LoginButtonClickListener(LoginActivity loginActivity, LoginRequest2 loginRequest) {
        this.loginActivity = loginActivity;
        this.loginRequest = loginRequest;
    }

    @Override
    public void onClick(View v) {
        String email = loginActivity.emailField.getText().toString();
        String password = loginActivity.passwordField.getText().toString();
        if (TextUtils.isEmpty(email)) {
            loginActivity.emailField.setError(loginActivity.getString(R.string.account_name_tips));
            loginActivity.emailField.requestFocus();
        } else if (TextUtils.isEmpty(password)) {
            loginActivity.passwordField.setError(loginActivity.getString(R.string.account_pwd_tips));
            loginActivity.passwordField.requestFocus();
        } else {
            CommonUtils.hideKeyboard(loginActivity);
            loginActivity.progressDialog.show();
            // The team site, then the credentials, as LoginRequest2 reads them; the password is
            // sent hashed, as the account sign-in sends it.
            loginRequest.execute(LoginPreferencesFactory.getInstance(loginActivity).getSiteName(), email,
                    HashUtils.sha256Hex(password));
        }
    }
}
