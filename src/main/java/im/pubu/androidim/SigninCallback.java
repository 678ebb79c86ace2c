/*
 * Completes sign-in by storing the returned account. It then opens the team selection screen in a
 * fresh task, carrying over any intent this screen was launched with.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class SigninCallback extends ResponseCallback<AccountInfo> {
    final SigninActivity activity;
    final Intent intent;
    final String accountFrom;

    SigninCallback(SigninActivity activity, Activity host, View root, ProgressDialogFragment loadingDialog,
                   Intent intent, String accountFrom) {
        super(host, root, loadingDialog);
        this.activity = activity;
        this.intent = intent;
        this.accountFrom = accountFrom;
    }

    @Override
    public void onSucceeded(AccountInfo result) {
        // Save the login account info to settings
        AccountPreferencesFactory.getInstance(activity).setAccountInfo(result);
        // Go to the team list page
        Intent intent1 = new Intent(activity, SelectTeamActivity.class);
        // Copying the type, action and extras keeps, for example, a share intent alive through
        // sign-in, so it still reaches the team screen.
        if (intent != null) {
            intent1.setType(intent.getType());
            intent1.setAction(intent.getAction());
            intent1.putExtras(intent);
        }
        // NEW_TASK with CLEAR_TASK drops the earlier activities, so Back from team selection does
        // not return to sign-in.
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Because it is set after putExtras, this value replaces any copied "account_from". An
        // empty or null value becomes "account".
        intent1.putExtra("account_from", TextUtils.isEmpty(accountFrom) ? "account" : accountFrom);
        activity.startActivity(intent1);
        activity.finish();
    }
}
