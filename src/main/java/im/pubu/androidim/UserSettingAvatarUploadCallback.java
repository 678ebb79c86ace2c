/*
 * After the avatar file uploads, builds a copy of the current user with the uploaded key as the
 * avatar URL and sends it to the user update service for the team's domain. The activity's update
 * callback receives that reply, and the loading view shows once the update is sent.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.view.View;

import im.pubu.androidim.common.data.api.UserService2;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.FileUploadInfo;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.view.ProgressDialogFragment;

class UserSettingAvatarUploadCallback extends RequestCallback<FileUploadInfo> {
    final UserSettingActivity settingActivity;

    UserSettingAvatarUploadCallback(UserSettingActivity settingActivity,
                       Activity activity, View parentView, ProgressDialogFragment progressDialogFragment) {
        super(activity, parentView, progressDialogFragment);
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSuccess(FileUploadInfo response) {
        super.onSuccess(response);

        // avatarUrl is set on the clone, not on settingActivity.userInfo itself.
        UserInfo copyUserInfo = settingActivity.userInfo.clone();
        // The upload result's key becomes the avatar URL field.
        copyUserInfo.avatarUrl = response.key;

        String domain = LoginPreferencesFactory.getInstance(settingActivity).getSiteName();
        new UserService2(domain)
                .updateUser(copyUserInfo.id, copyUserInfo, settingActivity.updateCallback);
        settingActivity.loadingView.showProgress(settingActivity);
    }
}
