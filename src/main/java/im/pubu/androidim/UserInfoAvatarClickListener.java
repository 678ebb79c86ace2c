/*
 * Opens the profile's avatar in a full-size image viewer when the profile has an avatar URL.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import im.pubu.androidim.utils.CommonUtils;
import im.pubu.androidim.utils.UserUtils;

class UserInfoAvatarClickListener implements View.OnClickListener {
    final UserInfoActivity userInfoActivity;

    UserInfoAvatarClickListener(UserInfoActivity userInfoActivity) {
        this.userInfoActivity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        String url = UserUtils.avatarUrlOf(userInfoActivity.userInfo, 0);

        // With no URL nothing opens, but the event below is still logged on every tap.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(userInfoActivity, ShowImageActivity.class);
            intent.putExtra("url", url);
            userInfoActivity.startActivity(intent);
        }

        CommonUtils.logEvent("ShowUserInfoLargeImage");
    }
}
