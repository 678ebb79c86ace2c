/*
 * Response handler for the "self" team user request started by AccountUtils.loadSelfInfo; its
 * stored user is what getLoginUser and getLaunchActivity read.
 */
package im.pubu.androidim.utils;

import android.app.Activity;

import im.pubu.androidim.common.app.LogUtils;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.ResponseCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

/**
 * Saves the fetched "self" user as the login user. super.onSucceeded runs before the store.
 */
final class SelfUserCallback extends ResponseCallback<UserInfo> {
    final Activity hostActivity;

    SelfUserCallback(Activity activity, ProgressDialogFragment
            progressDialog, boolean cancel, Activity
                             hostActivity) {
        super(activity, progressDialog, cancel);
        this.hostActivity = hostActivity;
    }

    @Override
    public void onSucceeded(UserInfo userInfo) {
        super.onSucceeded(userInfo);
        // hostActivity, not the base class's activity, supplies the preferences context;
        // loadSelfInfo passes the same activity for both.
        LoginPreferencesFactory.getInstance(hostActivity)
                .setUserInfo(userInfo);
        LogUtils.debug("AccountUtils", "UserSelf");
    }

}
