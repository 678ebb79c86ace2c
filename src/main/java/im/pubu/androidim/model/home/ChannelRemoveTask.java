/*
 * Runnable that deletes a channel from the home list by id and tells the list's adapter which row
 * went away.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelRemoveTask implements Runnable {
    final HomeRtmListener adapter;
    final Channel channel;
    final int     position;

    ChannelRemoveTask(HomeRtmListener adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // The id and remembered position go to the lookup; a negative index means the channel is
        // not in the list, so nothing is removed or notified.
        int index = ChannelUtils.indexOfChannel(adapter.channels, channel.getId(), position);
        if (index >= 0) {
            adapter.channels.remove(index);
            adapter.recyclerView.getAdapter().notifyItemRemoved(index);
        }
    }
}
