/*
 * Logout success handler. After the base handling, it clears stored user data, starts
 * AccountcheckActivity in a fresh task and finishes the current activity.
 */
package im.pubu.androidim.model.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.AccountcheckActivity;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class QuitCallback extends ResponseCallback<UserInfo> {
    final QuitConfirmListener parent;

    QuitCallback(QuitConfirmListener parent, Activity activity, View view, ProgressDialogFragment progress) {
        super(activity, view, progress);
        this.parent = parent;
    }

    @Override
    public void onSucceeded(UserInfo userInfo) {
        super.onSucceeded(userInfo);
        CommonUtils.clearUserData();
        // parent.parent is the QuitClickListener, reached through the QuitConfirmListener that
        // created this callback.
        Intent mIntent = new Intent(parent.parent.activity, AccountcheckActivity.class);
        // CLEAR_TASK with NEW_TASK removes the task's existing activities, so Back cannot return
        // to screens of the old session.
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        parent.parent.activity.startActivity(mIntent);
        parent.parent.activity.finish();
    }
}
