/*
 * Reacts to a tap on a channel row. In multi-select mode, for a channel that is not yet selected,
 * it shows the adapter's progress dialog and asks the server to add the logged-in user to that
 * channel, leaving navigation to ChannelItemClickHandler. In every other case it opens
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

class ChannelRowClickListener implements View.OnClickListener {
    final ChannelRecyclerAdapter adapter;
    final Channel channel;
    final UserInfo info;

    ChannelRowClickListener(ChannelRecyclerAdapter adapter, Channel channel, UserInfo info) {
        this.adapter = adapter;
        this.channel = channel;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        // A null selectedChannels counts as nothing selected, so in multi-select mode every
        // channel takes the invite path.
        if (adapter.multiSelect && (adapter.selectedChannels == null || !adapter.selectedChannels.contains(channel))) {
            adapter.selector.showProgress(adapter.activity);
            // The request takes a list of members; here the list holds only the login user's id.
            List<String> member = new ArrayList<>(1);
            member.add(info.id);
            adapter.inviter.execute(member, channel.getId());
        } else {
            Intent jumpToChannel = new Intent(adapter.activity, ChatActivity.class);
            ChannelUtils.putChannelExtras(jumpToChannel, channel, null);
            adapter.activity.startActivity(jumpToChannel);
        }
    }
}
