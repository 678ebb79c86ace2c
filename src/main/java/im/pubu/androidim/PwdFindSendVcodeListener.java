/*
 * When the send-code button is tapped, requests a password reset verification code for the typed
 * account name. An empty name only marks the field with an error.
 */
package im.pubu.androidim;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import im.pubu.androidim.common.data.api.AccountService;
import im.pubu.androidim.view.ProgressDialogFragment;

class PwdFindSendVcodeListener implements View.OnClickListener {
    final PwdFindActivity activity;
    final EditText accountInput;
    final ProgressDialogFragment loadingDialog;
    final AccountService accountRepo;
    final TextView vcodeButton;

    PwdFindSendVcodeListener(PwdFindActivity activity, EditText accountInput, ProgressDialogFragment loadingDialog,
                             AccountService accountRepo, TextView vcodeButton) {
        this.activity = activity;
        this.accountInput = accountInput;
        this.loadingDialog = loadingDialog;
        this.accountRepo = accountRepo;
        this.vcodeButton = vcodeButton;
    }

    @Override
    public void onClick(View v) {
        String name = accountInput.getText().toString();
        // An empty name stops here with an error and focus on the field, and no request is made.
        if (TextUtils.isEmpty(name)) {
            accountInput.setError(activity.getString(R.string.account_name_tips));
            accountInput.requestFocus();
        } else {
            // Clears any old error, shows the progress dialog, then sends the request. The
            // callback gets accountInput as its message view and this listener, so it can relabel
            // vcodeButton on success.
            accountInput.setError(null);
            loadingDialog.showProgress(activity);
            accountRepo.sendPasswordVcode(name, false, new PwdFindVcodeCallback(this, activity, accountInput, loadingDialog));
        }
    }
}
