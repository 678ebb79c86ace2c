/*
 * Opens the channel member list for a result, passing the title, channel ID, creator ID and
 * current member IDs, then logs the event.
 */
package im.pubu.androidim;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.utils.CommonUtils;

class MembersClickListener implements View.OnClickListener {
    final ChannelInfoActivity activity;
    final String channelId;

    MembersClickListener(ChannelInfoActivity activity, String channelId) {
        this.activity = activity;
        this.channelId = channelId;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ChannelMemberActivity.class);
        intent.putExtra("member_name", activity.getString(R.string.channelinfo_member));
        intent.putExtra("channelid", channelId);
        intent.putExtra("channelcreate", activity.creatorId);
        intent.putStringArrayListExtra("channelusers", activity.memberIds);
        // Request code 0 keeps this result apart from visibility (1), settings (2) and notify (3)
        // in the info activity.
        activity.startActivityForResult(intent, 0);
        CommonUtils.logEvent("ShowChannelMembers");
    }
}
