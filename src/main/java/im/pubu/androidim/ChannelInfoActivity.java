package im.pubu.androidim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import im.pubu.androidim.base.BaseActivity;
import im.pubu.androidim.common.data.api.ChannelMetaRequest;
import im.pubu.androidim.common.data.api.RemoveMemberRequest;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.AccountUtils;
import im.pubu.androidim.utils.ChannelUtils;
import im.pubu.androidim.view.ProgressDialogFragment;
import im.pubu.androidim.view.home.AvatarListLayout;

import java.util.ArrayList;

/**
 * Channel info, opened from a channel chat with the chat's channel extras. Its rows open the
 * members (request 0), visibility (1), settings (2) and notify (3) screens, whose results update
 * the shown values; it also pins the channel and leaves it.
 */
public class ChannelInfoActivity extends BaseActivity {
    UserInfo currentUser;
    String notifyRule;
    String channelName;
    String channelTips;
    int visibility;
    String creatorId;
    ArrayList<String> memberIds;

    private TextView nameView;
    private TextView tipsView;
    private TextView visibilityView;
    private TextView notifyView;
    private AvatarListLayout avatarList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_info);
        Intent intent = getIntent();
        final String channelId = intent.getStringExtra("channelid");
        channelName = intent.getStringExtra("channelname");
        channelTips = intent.getStringExtra("channeltips");
        creatorId = intent.getStringExtra("channelcreate");
        visibility = intent.getIntExtra("channelvisibility", -1);
        notifyRule = intent.getStringExtra("channelnotify");
        memberIds = intent.getStringArrayListExtra("channelusers");
        currentUser = AccountUtils.getLoginUser(this);

        nameView = (TextView) findViewById(R.id.channelinfo_name);
        tipsView = (TextView) findViewById(R.id.channelinfo_tips);
        visibilityView = (TextView) findViewById(R.id.channelinfo_visibility);
        notifyView = (TextView) findViewById(R.id.channelinfo_notify);
        avatarList = (AvatarListLayout) findViewById(R.id.channelinfo_avatars);

        findViewById(R.id.channelinfo_members).setOnClickListener(new MembersClickListener(this, channelId));
        visibilityView.setOnClickListener(new VisibilityClickListener(this, channelId));
        findViewById(R.id.channelinfo_setting).setOnClickListener(new SettingClickListener(this, channelId));
        notifyView.setOnClickListener(new NotifyClickListener(this, channelId));
        findViewById(R.id.channelinfo_files).setOnClickListener(new FileClickListener(this, channelId));
        findViewById(R.id.channelinfo_tops).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent tops = new Intent(ChannelInfoActivity.this, ChannelTopsActivity.class);
                tops.putExtra("channelid", channelId);
                startActivity(tops);
            }
        });

        ProgressDialogFragment progress = new ProgressDialogFragment();
        SwitchCompat pinSwitch = (SwitchCompat) findViewById(R.id.channelinfo_pin);
        pinSwitch.setChecked(intent.getBooleanExtra("channelpined", false));
        ChannelMetaRequest pinService = new ChannelMetaRequest();
        PinCheckedListener pinListener = new PinCheckedListener(this, pinService, channelId, progress);
        pinService.setCallback(new PinSwitchCallback(this, this, pinSwitch, progress, pinSwitch, pinListener));
        pinSwitch.setOnCheckedChangeListener(pinListener);

        RemoveMemberRequest removeService = new RemoveMemberRequest();
        removeService.setCallback(new ChannelInfoCallback(this, this, pinSwitch, progress));
        findViewById(R.id.channelinfo_logout).setOnClickListener(new LogoutClickListener(this, progress, removeService, channelId));

        showInfo();
    }

    private void showInfo() {
        nameView.setText(channelName);
        tipsView.setText(channelTips);
        visibilityView.setText(ChannelUtils.visibilityTitleRes(visibility));
        notifyView.setText(ChannelUtils.notifyTitleRes(notifyRule));
        avatarList.removeAllViews();
        avatarList.initView(this, memberIds);
    }

    /**
     * Takes the values the sub-screens return; a result without data changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                memberIds = data.getStringArrayListExtra("channelusers");
                break;
            case 1:
                visibility = data.getIntExtra("channelvisibility", visibility);
                break;
            case 2:
                channelName = data.getStringExtra("channelname");
                channelTips = data.getStringExtra("channeltips");
                break;
            case 3:
                notifyRule = data.getStringExtra("channelnotify");
                break;
        }
        showInfo();
    }
}
