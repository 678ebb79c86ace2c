/*
 * Decides what a channel row click does. A remote join runs when the adapter allows remote
 * requests, a current user is known, and the channel is not in joinedChannels (a null list counts
 * as not joined). In that case it shows the progress dialog and sends the user's id with the
 * channel id, and ChannelChatCallback opens chat on success. In every other case it opens
 * ChatActivity for the channel at once.
 */
package im.pubu.androidim.model.contact.channel;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.common.data.model.UserInfo;
import im.pubu.androidim.utils.ChannelUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
class ChannelClickListener implements View.OnClickListener {
    final ChannelAdapter adapter;
    final UserInfo user;
    final Channel channel;

    ChannelClickListener(ChannelAdapter adapter, UserInfo user, Channel channel) {
        this.adapter = adapter;
        this.user = user;
        this.channel = channel;
    }

    @Override
    public void onClick(View view) {
        // contains relies on Channel equality, so a channel object that is not equal to any entry
        // in joinedChannels triggers a join request.
        if (adapter.remoteEnabled && user != null && (adapter.joinedChannels == null || !adapter.joinedChannels.contains(channel))) {
            adapter.progressDialog.show();
            // The request takes a list of user ids; here it holds exactly one, the current user's.
            List userIds = new ArrayList<>(1);
            userIds.add(user.id);
            adapter.channelRequester.execute(userIds, channel.getId());
        } else {
            Intent intent = new Intent(adapter.activity, ChatActivity.class);
            ChannelUtils.putChannelExtras(intent, channel, null);
            adapter.activity.startActivity(intent);
        }
    }
}
