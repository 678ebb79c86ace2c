/*
 * Opens the chat screen for a tapped channel row. On click it builds an Intent for ChatActivity
 * that carries the channel's extras. It then posts a ClickNotifyRunnable so the adapter's
 * ItemClickListener hears the row position, and starts the activity.
 */
package im.pubu.androidim.model.home;

import android.content.Intent;
import android.view.View;

import im.pubu.androidim.ChatActivity;
import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelClickHandler implements View.OnClickListener {
    final ChannelListAdapter owner;
    final Channel channel;
    final int position;

    ChannelClickHandler(ChannelListAdapter listener, Channel channel, int position) {
        this.owner = listener;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        // Nothing happens on click when the adapter holds no activity.
        if (owner.activity != null) {
            Intent intent = new Intent(owner.activity, ChatActivity.class);

            ChannelUtils.putChannelExtras(intent, this.channel, null);

            owner.activity.runOnUiThread(new ClickNotifyRunnable(this));
            owner.activity.startActivity(intent);
        }
    }
}
