/*
 * Applies a saved profile on the settings screen. On success the server's user data is copied into
 * the activity's userInfo, the name's first letter is fixed, and the result is stored in login
 * preferences. Screens that still need activation then go to home in a fresh task, while others
 * redraw the info and show a success snackbar. On error the base handling runs and the screen
 * redraws from userInfo.
 */
package im.pubu.androidim;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import im.pubu.androidim.common.data.ApiError;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.common.data.model.DataModel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.model.RequestCallback;
import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

class UserSettingSaveCallback extends RequestCallback<DataModel<UserInfo>> {
    final UserSettingActivity settingActivity;

    UserSettingSaveCallback(UserSettingActivity settingActivity, Activity activity,
                            View parentView, ProgressDialogFragment progressDialogFragment) {
        super(activity, parentView, progressDialogFragment);
        this.settingActivity = settingActivity;
    }

    @Override
    public void onSuccess(DataModel<UserInfo> response) {
        super.onSuccess(response);
        // The target is the activity's own object, which is never reassigned here, so the reply's
        // data must be copied into it.
        UserUtils.copyUserInfo(settingActivity.userInfo, response.data);
        UserUtils.fixNameFirstLetter(settingActivity.userInfo);

        // Preferences are written only after the copy and the first-letter fix, so they hold the
        // final form.
        LoginPreferencesFactory.getInstance(settingActivity).setUserInfo(settingActivity.userInfo);

        if (settingActivity.needActive) {
            Intent intent = new Intent(settingActivity, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK empties the stack, so Back from home cannot return to the
            // settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            settingActivity.startActivity(intent);
            settingActivity.finish();
        } else {
            settingActivity.showUserInfo();

            CommonUtils.showSnackbar(
                    settingActivity.avatarView,
                    settingActivity.getString(R.string.mine_sucess)
            );
        }
    }

    @Override
    public void onError(ApiError error) {
        super.onError(error);
        // Nothing here changes userInfo on failure, so the redraw shows the values held before the
        // save.
        settingActivity.showUserInfo();
    }
}
