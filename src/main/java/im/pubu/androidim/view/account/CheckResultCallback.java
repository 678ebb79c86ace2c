/*
 * Handles the account-existence result. A true value opens the sign-in screen with the name; false
 * sends a verification code through the listener's loginApi, whose callback then opens the code
 * screen.
 */
package im.pubu.androidim.view.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.SigninActivity;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class CheckResultCallback extends RequestCallback<DataModel<Boolean>> {
    final CheckClickListener parent;
    final String name;

    CheckResultCallback(CheckClickListener parent, Activity activity, View view, ProgressDialogFragment progress, String name) {
        super(activity, view, progress);
        this.parent = parent;
        this.name = name;
    }

    @Override
    public void onSucceeded(DataModel<Boolean> response) {
        // Base handling runs before the result is acted on.
        super.onSucceeded(response);
        if (response.data) {
            Intent intent = new Intent(parent.fragment.getActivity(), SigninActivity.class);
            intent.putExtra("name", name);
            parent.fragment.startActivity(intent);
            return;
        }
        // Account not found, so a verification code is requested for the same name.
        parent.loginApi.execute(name, "false");
    }
}
