/*
 * Handles the account sign-in result. On success it dismisses the progress dialog, stores the
 * AccountInfo and starts SelectTeamActivity in a new, cleared task marked "account_from" =
 * "account", so back does not return to sign-in. Errors also dismiss the dialog. Code 601 asks
 * through a yes/no dialog whether to open team login; any other error shows a snackbar on the
 * password field.
 */
package im.pubu.androidim;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import im.pubu.androidim.common.data.ErrorResponse2;
import im.pubu.androidim.common.data.ResultCallback;
import im.pubu.androidim.common.data.local.AccountPreferencesFactory;
import im.pubu.androidim.common.data.model.AccountInfo;
import im.pubu.androidim.utils.CommonUtils;

class DialogHolder extends ResultCallback<AccountInfo>
{
    final SigninActivity activity;
    final ProgressDialog progressDialog;

    DialogHolder(SigninActivity activity, ProgressDialog progressDialog)
    {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onSuccess(AccountInfo info)
    {
        progressDialog.dismiss();
        AccountPreferencesFactory.getInstance(activity).setAccountInfo(info);
        Intent intent = new Intent(activity, SelectTeamActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair removes every activity of
        // the old task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_from", "account");
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onError(ErrorResponse2 error)
    {
        progressDialog.dismiss();
        String message = null;
        if ((error != null) && (error.getCode() == 601))
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(activity.getString(R.string.account_old));
            builder.setTitle(activity.getString(R.string.im_tips));
            builder.setPositiveButton(activity.getString(R.string.im_yes), new AccountLoginRetryListener(this));
            builder.setNegativeButton(activity.getString(R.string.im_no), new DialogNoopClickListener(this));
            builder.create().show();
            // Returning here keeps the snackbar from also showing behind the dialog.
            return;
        }
        if (error != null) {
            message = error.getMessage();
        }
        // A null error, or one with an empty message, falls back to the network failure string.
        if (TextUtils.isEmpty(message)) {
            message = activity.getString(R.string.im_netfail);
        }
        CommonUtils.showSnackbar(activity.pwdLayout, message);
    }
}
