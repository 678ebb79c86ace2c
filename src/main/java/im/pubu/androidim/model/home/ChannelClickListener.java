/*
 * Opens the chat screen for one channel when its row in the home list is tapped, by building an
 * intent to ChatActivity that carries the channel's extras.
 */
package im.pubu.androidim.model.home;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelClickListener implements View.OnClickListener {

    final PubuRecyclerAdapter adapter;
    final Channel             channel;

    ChannelClickListener(PubuRecyclerAdapter adapter, Channel channel) {
        this.adapter = adapter;
        this.channel = channel;
    }

    @Override
    public void onClick(View v) {
        // The tap is ignored when the adapter holds no activity, because the intent needs one to
        // start from.
        if (adapter.activity != null) {
            Intent intent = new Intent(adapter.activity, ChatActivity.class);
            ChannelUtils.putChannelExtras(intent, channel, null);
            adapter.activity.startActivity(intent);
        }
    }
}
