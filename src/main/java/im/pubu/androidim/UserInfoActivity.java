package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.common.view.AsyncImageView;
import im.pubu.androidim.utils.UserUtils;
import im.pubu.androidim.view.ProgressDialogFragment;

import rx.functions.Action1;

/**
 * A user's profile, given as the extra "userinfo" or looked up by the extra "userid". The avatar
 * opens full size, and the button starts a person chat with the user.
 */
public class UserInfoActivity extends BaseActivity {
    UserInfo userInfo;
    AsyncImageView avatarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        avatarView = (AsyncImageView) findViewById(R.id.user_info_avatar);
        avatarView.setOnClickListener(new UserInfoAvatarClickListener(this));
        findViewById(R.id.user_info_send).setOnClickListener(new UserInfoClickListener(this, new ProgressDialogFragment()));

        Intent intent = getIntent();
        UserInfo user = intent.getParcelableExtra("userinfo");
        if (user != null) {
            showUser(user);
        } else {
            UserUtils.loadUser(this, intent.getStringExtra("userid"), new Action1<UserInfo>() {
                @Override
                public void call(UserInfo loaded) {
                    showUser(loaded);
                }
            });
        }
    }

    private void showUser(UserInfo user) {
        if (user == null || isFinishing()) {
            return;
        }
        userInfo = user;
        avatarView.setImageUrl(UserUtils.avatarUrlOf(user, 64), R.drawable.im_default_avatar);
        ((TextView) findViewById(R.id.user_info_name)).setText(user.name);
        ((TextView) findViewById(R.id.user_info_title)).setText(user.title);
        ((TextView) findViewById(R.id.user_info_email)).setText(user.email);
        ((TextView) findViewById(R.id.user_info_mobile)).setText(user.mobile);
    }
}
