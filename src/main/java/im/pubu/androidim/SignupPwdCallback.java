/*
 * On a successful sign-up response, stores the returned account info and moves to team selection
 * in a fresh task, closing the sign-up screen. The base callback's success handling runs first.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class SignupPwdCallback extends ResponseCallback<AccountInfo> {
    final SignupPwdActivity signupActivity;

    SignupPwdCallback(SignupPwdActivity signupActivity, Activity activity, View parentView, ProgressDialogFragment dialogFragment) {
        super(activity, parentView, dialogFragment);
        this.signupActivity = signupActivity;
    }

    @Override
    public void onSuccess(AccountInfo response) {
        super.onSuccess(response);

        // The account info is saved before navigation begins.
        AccountPreferencesFactory.getInstance(signupActivity).setAccountInfo(response);

        Intent intent = new Intent(signupActivity, SelectTeamActivity.class);
        // NEW_TASK with CLEAR_TASK clears the existing back stack, so Back from team selection
        // cannot return to sign-up.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("account_from", "account");
        signupActivity.startActivity(intent);
        signupActivity.finish();
    }
}
