/*
 * Runnable that moves an existing channel to the front of the home list and stores the given
 * channel object in its place.
 */
package im.pubu.androidim.model.home;

import im.pubu.androidim.common.data.model.Channel;
import im.pubu.androidim.utils.ChannelUtils;

class ChannelMoveToTop implements Runnable {
    final HomeRtmListener adapter;
    final Channel         channel;
    final int             position;

    ChannelMoveToTop(HomeRtmListener adapter, Channel channel, int position) {
        this.adapter = adapter;
        this.channel = channel;
        this.position = position;
    }

    @Override
    public void run() {
        // The lookup takes the id and the remembered position; a negative result leaves the list
        // unchanged.
        int index = ChannelUtils.indexOfChannel(adapter.channels, channel.getId(), position);
        if (index >= 0) {
            adapter.channels.remove(index);
            adapter.channels.add(0, channel);
            // Every row from 0 through the old index shifts by one, so that range is refreshed;
            // for example, index 3 refreshes rows 0 to 3.
            adapter.recyclerView.getAdapter().notifyItemRangeChanged(0, index + 1);
        }
    }
}
