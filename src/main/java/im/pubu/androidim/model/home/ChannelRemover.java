/*
 * Runnable that removes a channel from the home list by id and notifies the list's adapter of the
 * single removed row.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelRemover implements Runnable {
    final HomeRtmListener adapter;
    final Channel         channel;
    final int             position;

    ChannelRemover(HomeRtmListener adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // The lookup uses the id together with the remembered position; a negative result means
        // there is nothing to remove and no notification is sent.
        int index = ChannelUtils.indexOfChannel(adapter.channels, channel.getId(), position);
        if (index >= 0) {
            adapter.channels.remove(index);
            adapter.recyclerView.getAdapter().notifyItemRemoved(index);
        }
    }
}
