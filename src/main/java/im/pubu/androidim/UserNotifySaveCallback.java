/*
 * Handles the reply to saving the notification option. On success only the notify setting from the
 * response is copied into the held user info, which is stored in login preferences before the
 * screen closes. On error the screen reloads its option and stays open.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class UserNotifySaveCallback extends RequestCallback<DataModel<UserInfo>> {

    final UserNotifyActivity notifyActivity;
    final UserInfo userInfo;

    UserNotifySaveCallback(UserNotifyActivity notifyActivity, Activity activity,
                           View parentView, ProgressDialogFragment progressDialogFragment,
                           UserInfo userInfo) {
        super(activity, parentView, progressDialogFragment);
        this.notifyActivity = notifyActivity;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(DataModel<UserInfo> response) {
        // Only setting.notify changes, and the other fields of userInfo stay as they were.
        userInfo.setting.notify = response.data.setting.notify;
        // The object passed in at construction is the one saved, so it needs to hold the rest of
        // the user's data already.
        LoginPreferencesFactory.getInstance(notifyActivity).setUserInfo(userInfo);
        notifyActivity.finish();
    }

    @Override
    public void onError(ApiError error) {
        notifyActivity.loadNotifyOption();
    }
}
