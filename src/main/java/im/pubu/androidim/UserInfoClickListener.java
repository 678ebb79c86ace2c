/*
 * On a tap, asks the server to create a person channel with the profiled user and passes the reply
 * to the channel callback. It does nothing when the profile has no user info. Progress shows
 * before the call, and the team's site name from login preferences selects the API domain.
 */
package im.pubu.androidim;

import android.view.View;

import im.pubu.androidim.common.data.api.ChannelApi;
import im.pubu.androidim.common.data.local.LoginPreferencesFactory;
import im.pubu.androidim.view.ProgressDialogFragment;

class UserInfoClickListener implements View.OnClickListener {
    final UserInfoActivity userInfoActivity;
    final ProgressDialogFragment progressDialogFragment;

    UserInfoClickListener(UserInfoActivity userInfoActivity, ProgressDialogFragment progressDialogFragment) {
        this.userInfoActivity = userInfoActivity;
        this.progressDialogFragment = progressDialogFragment;
    }

    @Override
    public void onClick(View v) {
        // When there is no user, no request is made and progress never shows.
        if (userInfoActivity.userInfo == null) return;

        progressDialogFragment.showProgress(userInfoActivity);

        String teamDomain = LoginPreferencesFactory.getInstance(userInfoActivity)
                .getSiteName();
        // The profiled user's id is the member argument, and the avatar view goes to the callback
        // as its parent view.
        new ChannelApi(teamDomain).createChannel(null, null, "person", 0,
                userInfoActivity.userInfo.id, null, false,
                new UserInfoChannelCallback(this, userInfoActivity,
                        userInfoActivity.avatarView, progressDialogFragment));
    }
}
