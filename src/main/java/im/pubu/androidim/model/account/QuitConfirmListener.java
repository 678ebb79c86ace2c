/*
 * Confirm-button handler of the quit dialog. Based on quitType, it either signs out locally at
 * once or sends a server logout first.
 */
package im.pubu.androidim.model.account;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.AccountcheckActivity;
import im.pubu.androidim.common.data.api.LogoutRequest;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.utils.CommonUtils;

class QuitConfirmListener implements DialogInterface.OnClickListener {
    final QuitClickListener parent;
    final View view;

    QuitConfirmListener(QuitClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Only the exact string "account" takes the local path. Null or any other value sends a
        // LogoutRequest, and clearing and restarting then happen in QuitCallback only on success.
        if ("account".equals(parent.quitType)) {
            CommonUtils.clearUserData();
            Intent mIntent = new Intent(parent.activity, AccountcheckActivity.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            parent.activity.startActivity(mIntent);
            parent.activity.finish();
        } else {
            // Progress is shown before the request starts, and the same dialog is handed to
            // QuitCallback for the response.
            parent.loadingDialog.showProgress(parent.activity);
            LogoutRequest request = new LogoutRequest();
            request.setCallback(new QuitCallback(this, parent.activity, view, parent.loadingDialog));
            // The logout names the site currently stored in login preferences.
            request.execute(LoginPreferencesFactory.getInstance(parent.activity).getSiteName());
        }
    }

}
