package im.pubu.androidim;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ProgressCallback;

/**
 * Stores the team user that the team login returns and opens the home screen in a new task.
 */
class LoginSuccessCallback extends ProgressCallback<UserInfo> {
    final LoginActivity loginActivity;

    LoginSuccessCallback(LoginActivity loginActivity, Activity activity, ProgressDialog progressDialog) {
        super(activity, progressDialog);
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSucceeded(UserInfo user) {
        LoginPreferencesFactory.getInstance(loginActivity).setUserInfo(user);
        Intent intent = new Intent(loginActivity, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_from", "account");
        loginActivity.startActivity(intent);
        loginActivity.finish();
    }
}
